/*
 * Sends a close report for each task/request pair through SharpEyesRpc, with deduplication and
 * limited retries. reportClose validates the ids and claims the key. scheduleReport runs the first
 * attempt inline and later ones through TaskScheduler2 after a delay, and the failure handler in
 * reportAttempt chooses between retrying and giving up. The key stays in reportedTaskKeys from the
 * claim until a final failure; after a success it is never removed, so later closes for that pair
 * are ignored.
 */
package unnamed

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.sharpeyes.idl.SharpEyesRpc
import com.alibaba.android.sharpeyes.idl.model.ReportQwenworkConnectorGuideCompleteResponse
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 关闭时上报 Qwenwork 任务状态。
 *
 * 1. 同一 taskId#requestId 只提交一次，最终失败后移除，以便再次上报。
 * 2. 可重试的失败按 1s / 3s 短重试，最多 3 次。
 */
internal object QwenworkReporter {

    private const val TAG = "SE_QwenworkReporter"
    /**
     * Indexed by attempt number: attempt 0 has no delay, attempt 1 waits 1000 ms and attempt 2
     * waits 3000 ms. The array size also caps the number of attempts.
     */
    private val RETRY_DELAYS_MS = longArrayOf(0L, 1_000L, 3_000L)
    /**
     * A concurrent key set makes add() an atomic check-and-claim when closes arrive from several
     * threads.
     */
    private val reportedTaskKeys = ConcurrentHashMap.newKeySet<String>()

    /**
     * 上报关闭时的任务状态；taskId 或 requestId 为空时不触发请求。
     */
    @JvmStatic
    fun reportClose(taskId: String?, requestId: String?, messageId: String?) {
        if (taskId.isNullOrEmpty() || requestId.isNullOrEmpty()) {
            SeLogger.log(TAG, "[report] invalid params, skip")
            return
        }

        // For example, taskId "t1" with requestId "r9" gives the key "t1#r9". messageId is not
        // part of the key, so closes that differ only in messageId count as duplicates.
        val key = "$taskId#$requestId"
        if (!reportedTaskKeys.add(key)) {
            SeLogger.log(TAG, "[report] duplicated close ignored, taskId=$taskId, requestId=$requestId")
            return
        }

        scheduleReport(taskId, requestId, messageId, key, 0)
    }

    private fun scheduleReport(taskId: String, requestId: String, messageId: String?, key: String, attempt: Int) {
        val action = Runnable { reportAttempt(taskId, requestId, messageId, key, attempt) }
        // attempt must be within 0..2. Callers only pass 0 or a nextAttempt that has already been
        // checked against the array size.
        val delayMs = RETRY_DELAYS_MS[attempt]
        if (delayMs == 0L) {
            // The first attempt runs synchronously on the caller's thread.
            action.run()
            return
        }
        TaskScheduler2.getInstance().postDelayed(action, delayMs)
    }

    private fun reportAttempt(taskId: String, requestId: String, messageId: String?, key: String, attempt: Int) {
        SeLogger.log(TAG, "[reportAttempt] attempt=${attempt + 1}, taskId=$taskId, requestId=$requestId, messageId=$messageId")
        SharpEyesRpc.reportQwenworkConnectorGuideComplete(taskId, requestId, messageId, object : DDCallback<ReportQwenworkConnectorGuideCompleteResponse> {
            override fun onSuccess(response: ReportQwenworkConnectorGuideCompleteResponse?) {
                SeLogger.log(TAG, "[reportAttempt] terminal response, accepted=${response?.accepted}, status=${response?.status}")
            }

            override fun onFail(failure: ErrorInfo?) {
                val nextAttempt = attempt + 1
                // For example, a failing attempt 2 gives nextAttempt 3, which equals the array
                // size, so reporting stops even when the failure is retryable.
                if (nextAttempt >= RETRY_DELAYS_MS.size || !isRetryableFailure(failure)) {
                    SeLogger.log(TAG, "[reportAttempt] stopped, attempt=${attempt + 1}, code=${failure?.errorCode()}, reason=${failure?.reason}")
                    reportedTaskKeys.remove(key)
                    return
                }
                SeLogger.log(TAG, "[reportAttempt] transient failure, retry=$nextAttempt, code=${failure?.errorCode()}")
                scheduleReport(taskId, requestId, messageId, key, nextAttempt)
            }
        })
    }

    private fun isRetryableFailure(failure: ErrorInfo?): Boolean {
        val code = failure?.errorCode().orEmpty()
        // Code and reason are joined and lower-cased with Locale.US, so the substring checks
        // ignore case and the device locale; "temporar" matches both "temporary" and
        // "temporarily". A null failure yields code "" and message " ", which match nothing, so it
        // is not retried.
        val message = "$code ${failure?.reason.orEmpty()}".lowercase(Locale.US)
        return code in setOf("408", "429", "500", "502", "503", "504", "-1") ||
            message.contains("timeout") ||
            message.contains("network") ||
            message.contains("connection") ||
            message.contains("unavailable") ||
            message.contains("temporar") ||
            message.contains("retry")
    }
}
