package com.alibaba.doraemon.androidutils;

import android.os.Looper;

/** Thread checks of the Android base utilities. */
public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
