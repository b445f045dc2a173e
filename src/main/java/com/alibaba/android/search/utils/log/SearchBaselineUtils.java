package com.alibaba.android.search.utils.log;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the search module's baseline stretches (a page loading, a jump to another page) and logs
 * how long each took. A trace ended without a start logs nothing.
 */
public final class SearchBaselineUtils {
    private static final String TAG = "SearchBaseline";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private SearchBaselineUtils() {
    }

    public static void startTrace(String name) {
        STARTS.put(name, SystemClock.elapsedRealtime());
    }

    public static void endTrace(String name) {
        Long start = STARTS.remove(name);
        if (start != null) {
            Log.i(TAG, name + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
