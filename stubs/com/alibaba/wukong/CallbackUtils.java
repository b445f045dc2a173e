/*
 * Stand-in for the IM client library's callback helpers (outside code, not served by any
 * registry). A null callback is skipped; answers are delivered on the main looper, at once when
 * the caller is already on it.
 */
package com.alibaba.wukong;

import android.os.Handler;
import android.os.Looper;

public final class CallbackUtils {
    private static volatile Handler mainHandler;

    private CallbackUtils() {
    }

    public static <T> void onSuccess(final Callback<T> callback, final T result) {
        if (callback != null) {
            runOnUiThread(() -> callback.onSuccess(result));
        }
    }

    public static void onException(final Callback<?> callback, final String code, final String reason) {
        if (callback != null) {
            runOnUiThread(() -> callback.onException(code, reason));
        }
    }

    /** Runs the task on the main looper: now when called there, else posted. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    private static Handler mainHandler() {
        Handler handler = mainHandler;
        if (handler == null) {
            synchronized (CallbackUtils.class) {
                handler = mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                    mainHandler = handler;
                }
            }
        }
        return handler;
    }
}
