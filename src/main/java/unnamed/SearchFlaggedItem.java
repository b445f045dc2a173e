package unnamed;

import com.alibaba.android.search.model.BaseModel;

/**
 * A result row the user can dismiss (for instance with "not interested"); a dismissed row stays in
 * the list but is no longer shown.
 */
public class SearchFlaggedItem extends SearchViewItem {
    private final boolean dismissed;

    public SearchFlaggedItem(int itemType, BaseModel model, boolean dismissed) {
        super(itemType, model);
        this.dismissed = dismissed;
    }

    public boolean isDismissed() {
        return dismissed;
    }
}
