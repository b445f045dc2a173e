package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what the user sees and taps on the search pages as custom events of the search page
 * (through the app's statistics, which log them).
 */
public final class SearchResultTracker {
    private static final String PAGE = "Page_Search";
    private static final SearchResultTracker INSTANCE = new SearchResultTracker();

    private SearchResultTracker() {
    }

    public static SearchResultTracker getInstance() {
        return INSTANCE;
    }

    public void click(String eventName, Map<String, String> params) {
        report(eventName, params);
    }

    public void exposure(String eventName, Map<String, String> params) {
        report(eventName, params);
    }

    public void customEvent(String eventName, Map<String, String> params) {
        report(eventName, params);
    }

    /** A click on a part of a result row: the position code goes with the item's log fields. */
    public void searchResultClick(Context context, int positionCode, ViewLogModel itemLogModel) {
        Map<String, String> params = itemLogModel != null ? itemLogModel.toLogMap() : new HashMap<>();
        params.put("position", String.valueOf(positionCode));
        report(itemLogModel != null && itemLogModel.getClickEventName() != null
                ? itemLogModel.getClickEventName() : "search_result_click", params);
    }

    private static void report(String eventName, Map<String, String> params) {
        Object statistics = Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        if (statistics instanceof Statistics) {
            ((Statistics) statistics).customEvent(PAGE, eventName, params);
        }
    }
}
