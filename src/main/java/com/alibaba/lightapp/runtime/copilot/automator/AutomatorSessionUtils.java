package com.alibaba.lightapp.runtime.copilot.automator;

import com.dingtalk.nest.unified_app_service.HolmesTraceLevel;

import unnamed.AppLogger;

/**
 * Traces of automated (headless) page sessions: each event is written to the log with its level,
 * the session id and its extra data.
 */
public final class AutomatorSessionUtils {
    private static final String TAG = "AutomatorSession";

    private AutomatorSessionUtils() {
    }

    public static void traceEvent(HolmesTraceLevel level, String sessionId, String event, Object extra) {
        AppLogger.log(TAG, level + " [" + sessionId + "] " + event + (extra == null ? "" : " " + extra));
    }
}
