package com.alibaba.dingtalk.memory.monitor;

/**
 * How hard the app's heap is pressed at the moment, from NORMAL to CRITICAL.
 */
public enum RuntimeMemLevel {
    NORMAL, MODERATE, LOW, CRITICAL;

    /** The level for the share of the maximum heap in use: below 60% NORMAL, 75% MODERATE, 90% LOW. */
    public static RuntimeMemLevel ofUsage(float usedRatio) {
        if (usedRatio < 0.6f) {
            return NORMAL;
        }
        if (usedRatio < 0.75f) {
            return MODERATE;
        }
        if (usedRatio < 0.9f) {
            return LOW;
        }
        return CRITICAL;
    }
}
