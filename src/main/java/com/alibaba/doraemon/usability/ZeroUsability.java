package com.alibaba.doraemon.usability;

import android.util.Log;

import java.util.Map;

/**
 * Usability reporting: the start, success or failure of a user-visible action ("point") of a
 * module, its steps, counts and measured values. There is no collecting server here, so each
 * report is written to the log under the tag "ZeroUsability".
 */
public final class ZeroUsability {
    private static final String TAG = "ZeroUsability";

    private ZeroUsability() {
    }

    public static void reportStart(String module, String point) {
        reportStart(module, point, null, null);
    }

    public static void reportStart(String module, String point, Map<String, String> dimensions) {
        reportStart(module, point, dimensions, null);
    }

    public static void reportStart(String module, String point, Map<String, String> dimensions, Map<String, String> extras) {
        log("start", module, point, null, null, null, dimensions, extras);
    }

    public static void reportSuccess(String module, String point) {
        reportSuccess(module, point, null, null);
    }

    public static void reportSuccess(String module, String point, Map<String, String> dimensions) {
        reportSuccess(module, point, dimensions, null);
    }

    public static void reportSuccess(String module, String point, Map<String, String> dimensions, Map<String, String> extras) {
        log("success", module, point, null, null, null, dimensions, extras);
    }

    public static void reportFail(String module, String point, String code, String message) {
        reportFail(module, point, code, message, null, null);
    }

    public static void reportFail(String module, String point, String code, String message,
            Map<String, String> dimensions) {
        reportFail(module, point, code, message, dimensions, null);
    }

    public static void reportFail(String module, String point, String code, String message,
            Map<String, String> dimensions, Map<String, String> extras) {
        log("fail", module, point, null, code, message, dimensions, extras);
    }

    public static void reportStepStart(String module, String point, String step) {
        log("step_start", module, point, step, null, null, null, null);
    }

    public static void reportStepSuccess(String module, String point, String step) {
        log("step_success", module, point, step, null, null, null, null);
    }

    public static void reportStepFail(String module, String point, String step, String code, String message) {
        log("step_fail", module, point, step, code, message, null, null);
    }

    public static void reportStepCount(String module, String point, String step) {
        log("step_count", module, point, step, null, null, null, null);
    }

    public static void reportCount(String module, String point) {
        log("count", module, point, null, null, null, null, null);
    }

    public static void reportCustomMeasure(String module, String point, double value) {
        reportCustomMeasure(module, point, value, null, null);
    }

    public static void reportCustomMeasure(String module, String point, double value, Map<String, String> dimensions,
            Map<String, String> extras) {
        log("measure=" + value, module, point, null, null, null, dimensions, extras);
    }

    public static void reportMultipleMeasure(String module, String point, Map<String, Double> values,
            Map<String, String> dimensions, Map<String, String> extras) {
        log("measures=" + values, module, point, null, null, null, dimensions, extras);
    }

    private static void log(String event, String module, String point, String step, String code, String message,
            Map<String, String> dimensions, Map<String, String> extras) {
        if (!Log.isLoggable(TAG, Log.DEBUG)) {
            return;
        }
        StringBuilder line = new StringBuilder().append(module).append('/').append(point).append(' ').append(event);
        if (step != null) {
            line.append(" step=").append(step);
        }
        if (code != null || message != null) {
            line.append(" code=").append(code).append(" msg=").append(message);
        }
        if (dimensions != null && !dimensions.isEmpty()) {
            line.append(" dims=").append(dimensions);
        }
        if (extras != null && !extras.isEmpty()) {
            line.append(" extras=").append(extras);
        }
        Log.d(TAG, line.toString());
    }
}
