package com.alibaba.android.dingtalk.live.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work of the live module on the main thread.
 */
public final class HandlerUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
