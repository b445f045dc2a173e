package com.alibaba.android.dingtalkbase.stat;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Commits statistics events through the library's statistics, declaring each event on its first
 * commit with the names it carries. Nothing it does throws: a failure is dropped, so reporting
 * never breaks the code that reports.
 */
public final class SafeStatistic {
    private static final String MEASURE_VALUE = "value";
    private static volatile SafeStatistic sInstance;

    private final Set<String> declared = ConcurrentHashMap.newKeySet();

    private SafeStatistic() {
    }

    /** The app's statistics; the context may be any of the app's. */
    public static SafeStatistic getInstance(Context context) {
        SafeStatistic instance = sInstance;
        if (instance == null) {
            synchronized (SafeStatistic.class) {
                if (sInstance == null) {
                    sInstance = new SafeStatistic();
                }
                instance = sInstance;
            }
        }
        return instance;
    }

    /**
     * One measured value (under the measure "value"), with its dimensions and any further
     * measures (either map may be null).
     */
    public void commitMeasure(String module, String point, double value, Map<String, String> dimensions,
            Map<String, Double> measures) {
        Map<String, Double> allMeasures = new HashMap<>();
        if (measures != null) {
            allMeasures.putAll(measures);
        }
        allMeasures.put(MEASURE_VALUE, value);
        commit(module, point, dimensions, allMeasures);
    }

    /** One occurrence of an event: its dimensions and its text values, all kept as dimensions. */
    public void commitEvent(String module, String point, Map<String, String> dimensions, Map<String, String> values) {
        Map<String, String> allDimensions = new HashMap<>();
        if (dimensions != null) {
            allDimensions.putAll(dimensions);
        }
        if (values != null) {
            allDimensions.putAll(values);
        }
        commit(module, point, allDimensions, new HashMap<>());
    }

    private void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        try {
            Statistics statistics = (Statistics) Doraemon.getArtifact(Statistics.STATISTICS_ARTIFACT);
            Map<String, String> dims = dimensions == null ? new HashMap<>() : dimensions;
            if (declared.add(module + "/" + point)) {
                statistics.registerStatEvent(module, point, new HashSet<>(dims.keySet()),
                        new HashSet<>(measures.keySet()));
            }
            statistics.commitStatEvent(module, point, dims, measures);
        } catch (Throwable ignored) {
            // reporting must never fail its caller
        }
    }
}
