/*
 * Stand-in for the mini-app container's thread helper (outside code, not served by any registry):
 * the main thread through the main looper, the container's pools through one cached pool.
 */
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "rv-executor");
        thread.setDaemon(true);
        return thread;
    });

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Runs the task on the pool of the type; UI work goes to the main thread. */
    public static void execute(ExecutorType type, Runnable runnable) {
        if (type == ExecutorType.UI) {
            MAIN.post(runnable);
        } else {
            POOL.execute(runnable);
        }
    }
}
