package com.alibaba.doraemon.health.open.monitor.crash;

/**
 * One crash: the thread it happened on, what was thrown and when.
 */
public class CrashInfo {
    public final String threadName;
    public final Throwable throwable;
    public final long timeMillis;

    public CrashInfo(Thread thread, Throwable throwable) {
        this.threadName = thread == null ? "" : thread.getName();
        this.throwable = throwable;
        this.timeMillis = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "crash on " + threadName + " at " + timeMillis + ": " + throwable;
    }
}
