package com.alibaba.lightapp.runtime.monitor;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Performance and health points of the light-app runtime, committed to the app's statistics.
 */
public final class RuntimeStatistics {
    private static final String MODULE = "LightAppRuntime";
    private static final String POINT_CACHE_BLANK = "h5_cache_blank_recovery";
    private static final String POINT_DX_INIT = "dx_init";
    private static final String MEASURE_ELAPSED = "elapsedMs";

    private static volatile boolean cacheBlankRegistered;

    private RuntimeStatistics() {
    }

    private static Statistics statistics() {
        Object artifact = Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
        return artifact instanceof Statistics ? (Statistics) artifact : null;
    }

    /** One event of the H5 blank-page recovery, its fields as they were reported. */
    public static void commitH5CacheBlankRecovery(Map<String, String> fields) {
        commitH5CacheBlankRecovery(fields, 0L);
    }

    /** The same, with the time the recovery has taken so far. */
    public static void commitH5CacheBlankRecovery(Map<String, String> fields, long cumulativeElapsedMs) {
        Statistics statistics = statistics();
        if (statistics == null || fields == null) {
            return;
        }
        if (!cacheBlankRegistered) {
            statistics.registerStatEvent(MODULE, POINT_CACHE_BLANK, new HashSet<>(fields.keySet()),
                    Collections.singleton(MEASURE_ELAPSED));
            cacheBlankRegistered = true;
        }
        Map<String, Double> measures = new HashMap<>();
        measures.put(MEASURE_ELAPSED, (double) Math.max(0L, cumulativeElapsedMs));
        statistics.commitStatEvent(MODULE, POINT_CACHE_BLANK, new HashMap<>(fields), measures);
    }

    /** How the dynamic-card engine started: success with the time it took, or the failure. */
    public static void commitDXInitPerf(boolean success, long costMs, String errorMessage) {
        Statistics statistics = statistics();
        if (statistics == null) {
            return;
        }
        if (success) {
            statistics.commitRateSuccess(MODULE, POINT_DX_INIT);
            statistics.commitCountEvent(MODULE, POINT_DX_INIT + "_cost", costMs);
        } else {
            statistics.commitRateFail(MODULE, POINT_DX_INIT, "-1", errorMessage);
        }
    }
}
