package unnamed;

import com.alibaba.android.search.model.BaseModel;

/**
 * A result row the user can dismiss (for instance with "not interested"); a dismissed row stays in
 * the list but is no longer shown.
 */
public class SearchFlaggedItem extends SearchViewItem {
    private boolean dismissed;

    public SearchFlaggedItem(int itemType, BaseModel model) {
        super(itemType, model);
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
