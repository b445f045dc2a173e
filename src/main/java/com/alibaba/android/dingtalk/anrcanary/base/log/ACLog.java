package com.alibaba.android.dingtalk.anrcanary.base.log;

import android.util.Log;

/**
 * Log of the ANR watcher.
 */
public final class ACLog {

    private static final String TAG = "ANRCanary";

    private ACLog() {
    }

    /** Logs a line that must be kept (written at info level). */
    public static void f(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
