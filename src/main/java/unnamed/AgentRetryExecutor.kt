/*
 * Every failure is logged, and a success at any attempt goes straight to onSuccess with no more
 * calls; request starts at attempt 1 and each retry is scheduled on the main looper through the
 * handler.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.android.mozisdk.utils.RequestCallback

/**
 * Sends a call to the assistant's agent service, trying again after a growing pause when it fails,
 * up to [maxAttempts] times; the last failure goes to the error callback.
 */
class AgentRetryExecutor(
    private val maxAttempts: Int = 3,
    private val baseDelayMs: Long = 1_000L,
) {
    private val handler = Handler(Looper.getMainLooper())

    fun <T> request(
        name: String,
        resultClass: Class<T>,
        call: (RequestCallback<T>) -> Unit,
        onSuccess: (T?) -> Unit,
        onError: (ErrorInfo?) -> Unit,
    ) {
        attempt(name, resultClass, call, onSuccess, onError, 1)
    }

    private fun <T> attempt(
        name: String,
        resultClass: Class<T>,
        call: (RequestCallback<T>) -> Unit,
        onSuccess: (T?) -> Unit,
        onError: (ErrorInfo?) -> Unit,
        attempt: Int,
    ) {
        call(object : RequestCallback<T>() {
            override fun onLoadSuccess(result: T?) {
                onSuccess(result)
            }

            override fun onException(errorCode: String?, errorMessage: String?, cause: Throwable?) {
                SeLogger.i(TAG, "[$name] attempt $attempt failed: $errorCode $errorMessage (${resultClass.simpleName})")
                // attempt counts from 1, so with the default of 3 the third failure ends the
                // chain; a maxAttempts of 1 or less gives up on the first failure.
                if (attempt >= maxAttempts) {
                    onError(ErrorInfo.create(errorCode, errorMessage))
                    return
                }
                // The pause grows with the attempt number: with the defaults it is 1000 ms after
                // the first failure and 2000 ms after the second, and the new call runs on the
                // main thread.
                handler.postDelayed({
                    attempt(name, resultClass, call, onSuccess, onError, attempt + 1)
                }, baseDelayMs * attempt)
            }
        })
    }

    private companion object {
        const val TAG = "AgentRetryExecutor"
    }
}
