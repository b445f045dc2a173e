/*
 * Keeps one count per camera-use type in a single process-wide EnumMap; record and getCount are
 * both synchronized on the class, so an increment never interleaves with another increment or a
 * read.
 */
package com.alibaba.android.dingtalkim.statistic;

import java.util.EnumMap;
import java.util.Map;

import unnamed.Logger;

/**
 * Counts how the chat camera is used: pictures taken, videos recorded and camera opens.
 */
public final class CameraShootingStatistic {

    public enum StatisticType {
        PIC,
        VIDEO,
        SHOOT
    }

    private static final Map<StatisticType, Integer> COUNTS = new EnumMap<>(StatisticType.class);

    private CameraShootingStatistic() {
    }

    public static synchronized void record(StatisticType type) {
        if (type == null) {
            return;
        }
        Integer count = COUNTS.get(type);
        // A type that was never recorded has no entry, so its first record stores 1, and getCount
        // reports it as 0.
        COUNTS.put(type, count == null ? 1 : count + 1);
        Logger.i("CameraShootingStatistic", "record " + type);
    }

    public static synchronized int getCount(StatisticType type) {
        Integer count = COUNTS.get(type);
        return count == null ? 0 : count;
    }
}
