package unnamed;

import com.alibaba.android.search.model.BaseModel;

/**
 * One row of a search result list: the result it shows and its row type. A row can be kept in the
 * list but not shown.
 */
public class SearchViewItem {
    private final int itemType;
    private final BaseModel model;
    private boolean shown = true;

    public SearchViewItem(int itemType, BaseModel model) {
        this.itemType = itemType;
        this.model = model;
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

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
