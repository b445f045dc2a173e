/*
 * Times the user module's requests and logs how each ended. genStatisticId registers a random id
 * under the module and action name, begin stamps the id's start, and commitSuccess or commitFailed
 * removes both entries and logs the name, outcome and elapsed milliseconds. The one shared
 * instance keeps its state in concurrent maps keyed by id.
 */
package com.alibaba.android.user.statistic;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times the user module's requests and logs how each ended: begin starts the clock of a
 * statistic, commitSuccess or commitFailed ends it.
 */
public final class StatisticsTracker {
    private static final String TAG = "StatisticsTracker";
    private static final StatisticsTracker INSTANCE = new StatisticsTracker();

    private final Map<String, Long> started = new ConcurrentHashMap<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance() {
        return INSTANCE;
    }

    /** A new statistic of the module's action. */
    public String genStatisticId(String module, String action) {
        String id = UUID.randomUUID().toString();
        names.put(id, module + action);
        return id;
    }

    public void begin(String statisticId) {
        if (statisticId != null) {
            // elapsedRealtime is monotonic and keeps counting through sleep, so a wall-clock
            // change cannot distort a duration.
            started.put(statisticId, SystemClock.elapsedRealtime());
        }
    }

    public void commitSuccess(String statisticId) {
        commit(statisticId, "success");
    }

    public void commitFailed(String statisticId, String code) {
        commit(statisticId, "failed " + code);
    }

    private void commit(String statisticId, String outcome) {
        if (statisticId == null) {
            return;
        }
        // Both entries are removed, so a second commit of the same id logs a null name and a cost
        // of -1.
        Long start = started.remove(statisticId);
        String name = names.remove(statisticId);
        // An id with no begin logs -1; a begin at 1000 ms and a commit at 1250 ms logs 250ms.
        long cost = start == null ? -1L : SystemClock.elapsedRealtime() - start;
        Log.i(TAG, name + " " + outcome + " in " + cost + "ms");
    }
}
