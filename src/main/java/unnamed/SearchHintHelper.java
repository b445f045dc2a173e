package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.android.search.service.MarketActivitySearchEntryManager;

/**
 * Picks the hint of a search page's search bar: the search module's hint when it has one, else
 * the default campaign config.
 */
public final class SearchHintHelper {

    private SearchHintHelper() {
    }

    public static SearchViewHintObject getCurrentHint(Activity activity) {
        SearchViewHintObject hint = SearchInterface.getInstance().getSearchHint(null);
        if (hint != null) {
            return hint;
        }
        return MarketActivitySearchEntryManager.getInstance().getDefaultConfig();
    }
}
