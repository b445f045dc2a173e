package com.alibaba.laiwang.photokit.picker.v6.view

import kotlinx.coroutines.CompletableDeferred

/**
 * Waits for the converted URLs to be delivered through [deferred].
 */
internal class AwaitConvertedUrlsCoroutine(
    private val deferred: CompletableDeferred<Map<String, String>>,
) {
    /**
     * Suspends until completed. Cancelling the caller ends the wait with CancellationException.
     */
    suspend operator fun invoke(): Map<String, String> = deferred.await()
}
