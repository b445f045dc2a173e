package com.alibaba.android.search.utils.log;

import com.alibaba.android.search.model.SearchClickLogModel;

import unnamed.SearchResultTracker;

/**
 * Reports clicks on the search pages from their click log models.
 */
public final class SearchStatisticUtils {

    private SearchStatisticUtils() {
    }

    /** A click on a fixed place of the page (its position code). */
    public static void logClick(SearchClickLogModel logModel) {
        if (logModel != null) {
            SearchResultTracker.getInstance().click("search_click", logModel.toLogMap());
        }
    }

    /** A click on a place of a kind (its position type), such as a tab. */
    public static void logPositionClick(SearchClickLogModel logModel) {
        if (logModel != null) {
            SearchResultTracker.getInstance().click("search_position_click", logModel.toLogMap());
        }
    }
}
