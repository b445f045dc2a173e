package com.alibaba.alimei.restfulapi.support;

import android.util.Log;

/**
 * Log output of the REST layer.
 */
public final class ARFLogger {
    private ARFLogger() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
