package unnamed;

import com.alibaba.android.search.model.BaseModel;

/**
 * A result row that knows its place in its section: its index there and whether it is the
 * section's first or last row.
 */
public class SearchSectionItem extends SearchViewItem {
    private final int indexInSection;
    private final boolean lastInSection;

    public SearchSectionItem(int itemType, BaseModel model, int indexInSection, boolean lastInSection) {
        super(itemType, model);
        this.indexInSection = indexInSection;
        this.lastInSection = lastInSection;
    }

    public int getIndexInSection() {
        return indexInSection;
    }

    public boolean isFirstInSection() {
        return indexInSection == 0;
    }

    public boolean isLastInSection() {
        return lastInSection;
    }
}
