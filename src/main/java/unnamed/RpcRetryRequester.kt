/*
 * Runs a callback-based RPC and, when RetryPolicy allows it, issues the request again after 500 ms
 * through the injected scheduler. Each attempt ends in onSuccess, onFinalFailure or a scheduled
 * retry. request starts at attempt 0. requestWithRetry builds a fresh callback for each attempt
 * and calls itself from the scheduled task with the attempt raised by one. All logging goes
 * through the injected log function.
 */
package unnamed

import com.alibaba.android.mozisdk.utils.RequestCallback
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

class RpcRetryRequester(
    private val schedule: (Long, Runnable) -> Unit,
    private val log: (String) -> Unit
) {
    fun <T> requestWithRetry(
        requestName: String,
        attempt: Int,
        responseType: Type,
        request: (RequestCallback<T>) -> Unit,
        onSuccess: (T?) -> Unit,
        onFinalFailure: (String?, String?, Throwable?) -> Unit
    ) {
        // Guards a single attempt: whichever of success, exception or dispatch failure arrives
        // first is handled, and later signals for this attempt are dropped.
        val completed = AtomicBoolean(false)
        val callback = object : RequestCallback<T>() {
            override fun getType(): Type = responseType

            override fun onLoadSuccess(t: T?) {
                if (!completed.compareAndSet(false, true)) return
                // The recovery message is logged only when success comes on a retry, not on the
                // first attempt.
                if (attempt > 0) {
                    log("[RPC_RETRY] request=$requestName recovered after retry")
                }
                onSuccess(t)
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                if (!completed.compareAndSet(false, true)) return

                // RetryPolicy decides from the error code and the current attempt number whether
                // to try again.
                if (RetryPolicy.shouldRetry(code, attempt)) {
                    val nextAttempt = attempt + 1
                    log("[RPC_RETRY] request=$requestName schedule retry=$nextAttempt/1, " +
                            "delayMs=500, code=$code, reason=$reason")
                    try {
                        schedule(500L, Runnable {
                            requestWithRetry(
                                requestName = requestName,
                                attempt = nextAttempt,
                                responseType = responseType,
                                request = request,
                                onSuccess = onSuccess,
                                onFinalFailure = onFinalFailure
                            )
                        })
                    } catch (t: Throwable) {
                        log("[RPC_RETRY] request=$requestName schedule failed, " +
                                "error=${t.javaClass.simpleName} ${t.message}")
                        // When scheduling throws, the RPC's own throwable is reported if there is
                        // one; otherwise the scheduling error is reported.
                        onFinalFailure(code, reason, throwable ?: t)
                    }
                    // Returning here keeps onFinalFailure from firing while a retry is pending.
                    return
                }

                // The exhausted message appears only after at least one retry. A failure on the
                // first attempt goes straight to onFinalFailure without it.
                if (attempt > 0) {
                    log("[RPC_RETRY] request=$requestName exhausted, code=$code, reason=$reason")
                }
                onFinalFailure(code, reason, throwable)
            }
        }

        try {
            request(callback)
        } catch (t: Throwable) {
            // Handles only a synchronous throw from request. If the callback already fired before
            // the throw, the exception is ignored, so the outcome is not reported twice.
            if (!completed.compareAndSet(false, true)) return
            log("[RPC_RETRY] request=$requestName dispatch failed, " +
                    "error=${t.javaClass.simpleName} ${t.message}")
            // A dispatch error is never retried and is reported with a null code.
            onFinalFailure(null, t.message, t)
        }
    }

    fun <T> request(
        requestName: String,
        responseType: Type,
        request: (RequestCallback<T>) -> Unit,
        onSuccess: (T?) -> Unit,
        onFinalFailure: (String?, String?, Throwable?) -> Unit
    ) {
        requestWithRetry(
            requestName = requestName,
            attempt = 0,
            responseType = responseType,
            request = request,
            onSuccess = onSuccess,
            onFinalFailure = onFinalFailure
        )
    }
}
