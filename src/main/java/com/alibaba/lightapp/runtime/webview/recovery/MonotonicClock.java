/*
 * Reads the wall clock once at construction, then adds elapsed time measured since then, so later
 * wall-clock changes never move it.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

/** 用 wall clock 建立启动游标，用 elapsedRealtime 推进，系统校时不会影响单调性。 */
public final class MonotonicClock implements H5CacheBlankLimiter.Clock {

    public final long baseMs;
    public final long baseElapsedMs;
    public final H5CacheBlankLimiter.Clock elapsedClock;

    public MonotonicClock(H5CacheBlankLimiter.Clock wallClock,
                          H5CacheBlankLimiter.Clock elapsedClock) {
        this.baseMs = wallClock.nowMs();
        this.baseElapsedMs = elapsedClock.nowMs();
        this.elapsedClock = elapsedClock;
    }

    @Override
    public long nowMs() {
        // Example: base 1000, elapsed base 50, elapsed now 80 gives 1030. A negative delta counts
        // as 0.
        long elapsedDelta = Math.max(0L, elapsedClock.nowMs() - baseElapsedMs);
        long safeBaseMs = baseMs;
        // Saturates at Long.MAX_VALUE instead of overflowing.
        return safeBaseMs <= Long.MAX_VALUE - elapsedDelta ? safeBaseMs + elapsedDelta : Long.MAX_VALUE;
    }
}
