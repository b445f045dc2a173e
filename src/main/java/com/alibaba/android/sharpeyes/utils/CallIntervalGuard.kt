package com.alibaba.android.sharpeyes.utils

import android.os.SystemClock

/** Lets a call through at most once per interval; calls within the interval are refused. */
class CallIntervalGuard(private val intervalMs: Long) {
    private var lastAcquiredAt = 0L
    private var acquired = false

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (acquired && now - lastAcquiredAt < intervalMs) return false
        acquired = true
        lastAcquiredAt = now
        return true
    }
}
