package com.alibaba.android.search.utils.log;

import java.util.HashMap;
import java.util.Map;

import unnamed.SearchResultTracker;

/**
 * Reports plain user events of the search pages, with optional key and value pairs.
 */
public final class SearchEventLogger {

    private SearchEventLogger() {
    }

    public static void logEvent(String eventName) {
        SearchResultTracker.getInstance().customEvent(eventName, new HashMap<String, String>());
    }

    /** The pairs alternate key and value; a trailing key without value is dropped. */
    public static void logEventWithParams(String eventName, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; keysAndValues != null && i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        SearchResultTracker.getInstance().customEvent(eventName, params);
    }
}
