package com.alibaba.android.mozisdk.statistic;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;

import unnamed.ErrorInfo;
import unnamed.TraceContext;

/**
 * The meeting engine's statistics: timed traces of its operations and plain event reports. No
 * statistics server exists here, so each result is written to the log.
 */
public final class StatisticReporter {
    private static final String TAG = "StatisticReporter";
    private static final StatisticReporter INSTANCE = new StatisticReporter();

    private StatisticReporter() {
    }

    public static StatisticReporter getInstance() {
        return INSTANCE;
    }

    /** Starts timing an operation of the meeting. */
    public TraceContext startTrace(String confId, String name) {
        return new TraceContext(confId, name);
    }

    public void success(TraceContext trace) {
        if (trace != null) {
            DDLog.info(TAG, "trace success ", trace.name, " conf:", trace.confId, " cost:", trace.elapsedMs());
        }
    }

    public void fail(TraceContext trace, ErrorInfo error) {
        if (trace != null) {
            DDLog.warn(TAG, "trace fail ", trace.name, " conf:", trace.confId, " cost:", trace.elapsedMs(),
                    " error:", ErrorInfo.describe(error));
        }
    }

    /** Reports a plain event. */
    public void report(Context context, String event) {
        DDLog.info(TAG, "report ", event);
    }

    /** Reports a plain event of a meeting, with the meeting's id. */
    public void report(IConfSession session, String event) {
        DDLog.info(TAG, "report ", event, " conf:", session == null ? null : session.getConfId());
    }
}
