package unnamed;

import com.alibaba.android.dingtalkim.adapters.combinedholder.list.UserItem;

/**
 * The last entry of a template card's user list when more members stand behind it: a "more"
 * title that opens the page listing all of them.
 */
public class MoreUserItem extends UserItem {
    private final String url;

    public MoreUserItem(String title, String url) {
        super(0L, title, null);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
