/*
 * Holds one process-wide loader that runs on a single daemon worker thread, and hands out limiters
 * keyed by a recovery state. Each limiter it builds pairs a monotonic clock with preference-backed
 * storage tied to the application context.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executors;

/** 进程级共享的限流器加载入口。 */
public final class H5CacheBlankLimiters {

    public static final H5CacheBlankLimiterLoader LOADER = new H5CacheBlankLimiterLoader(
            Executors.newSingleThreadExecutor(H5CacheBlankLimiters::newThread));

    private H5CacheBlankLimiters() {
    }

    /**
     * 按恢复状态获取限流器；缺少上下文或恢复状态时返回 null。
     */
    public static H5CacheBlankLimiter obtainLimiter(Context context,
                                                    H5CacheBlankSelfHealGate.RecoveryState recoveryState) {
        // A missing context or state returns null rather than throwing, so callers must handle a
        // null limiter.
        if (context == null || recoveryState == null) {
            return null;
        }
        Context appContext = context.getApplicationContext();
        // Binding to the application context keeps the cached limiter from holding a shorter-lived
        // context; a null application context also yields null.
        return appContext == null ? null : LOADER.getOrLoad(recoveryState, () -> createLimiter(appContext));
    }

    public static Thread newThread(Runnable task) {
        Thread thread = new Thread(task, "H5CacheBlankState");
        // As a daemon thread, the worker does not keep the process alive once other threads
        // finish.
        thread.setDaemon(true);
        return thread;
    }

    public static H5CacheBlankLimiter createLimiter(Context context) {
        return new H5CacheBlankLimiter(
                new MonotonicClock(
                        System::currentTimeMillis,
                        SystemClock::elapsedRealtime),
                new H5CacheBlankSharedPreferencesStore(context));
    }
}
