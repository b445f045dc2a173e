@file:JvmName("ContinuationUtils")

package com.alibaba.android.dingtalkbase.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the continuation with the value unless it was already resumed or cancelled, so a late
 * or second answer of a callback is dropped instead of throwing.
 */
fun <T> safeResume(continuation: CancellableContinuation<T>, value: T) {
    if (!continuation.isActive) {
        return
    }
    try {
        continuation.resume(value)
    } catch (e: IllegalStateException) {
        // answered meanwhile by another thread
    }
}
