package com.alibaba.doraemon.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

/**
 * Runs code on the main thread and answers callbacks there, skipping null callbacks.
 */
public final class CallbackUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CallbackUtils() {
    }

    /** Runs the task now when called on the main thread, else posts it to the main looper. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Delivers the result to the callback on the main thread. */
    public static <T> void onSuccess(final Callback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /** Delivers the failure to the callback on the main thread. */
    public static void onException(final Callback<?> callback, final String code, final String reason) {
        if (callback == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onException(code, reason);
            }
        });
    }
}
