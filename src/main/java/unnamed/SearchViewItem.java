package unnamed;

import com.alibaba.android.search.model.BaseModel;

/**
 * One row of a search result list: the result it shows and its row type. A row can be kept in the
 * list but not shown.
 */
public class SearchViewItem {
    private final int itemType;
    private final BaseModel model;
    private final boolean shown;

    public SearchViewItem(int itemType, BaseModel model) {
        this(itemType, model, true);
    }

    public SearchViewItem(int itemType, BaseModel model, boolean shown) {
        this.itemType = itemType;
        this.model = model;
        this.shown = shown;
    }

    public int getItemType() {
        return itemType;
    }

    public BaseModel getModel() {
        return model;
    }

    public boolean isShown() {
        return shown;
    }
}
