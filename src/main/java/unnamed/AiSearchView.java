package unnamed;

import android.content.Context;

import com.alibaba.android.search.widget.searchview.SearchBarView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The search box of the search that also asks the assistant: it knows the tab the page shows, and
 * hands the assistant's parameters (the tab and the query) to the tab's fragment.
 */
public class AiSearchView extends SearchBarView {
    private int selectedTab;

    public AiSearchView(Context context) {
        super(context);
    }

    public void selectTab(int tab) {
        selectedTab = tab;
    }

    /** The assistant's parameters: "tab" and "query". */
    public Serializable getAiParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", String.valueOf(selectedTab));
        params.put("query", getQuery() != null ? getQuery().toString() : "");
        return params;
    }
}
