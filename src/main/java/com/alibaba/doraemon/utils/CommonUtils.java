package com.alibaba.doraemon.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small helpers for logging text and for facts about the running app.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The throwable's stack trace as text; empty for null. */
    public static String getStackMsg(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The parts joined into one string, each as String.valueOf gives it. */
    public static String getAppendString(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** The target SDK the app was built for; 0 when unknown. */
    public static int getTargetSdkVersion(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return 0;
        }
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** True when the app targets API 30 or later, so the storage rules of that level apply. */
    public static boolean isTarget30FeatureEnable(Context context) {
        return getTargetSdkVersion(context) >= 30;
    }

    /** Throws when called on the main thread (for work that must not block it). */
    public static void throwExceptionIfInMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateException e = new IllegalStateException("must not run on the main thread");
            Log.e("CommonUtils", "main thread call", e);
            throw e;
        }
    }
}
