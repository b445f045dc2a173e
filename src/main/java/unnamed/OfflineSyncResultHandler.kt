/*
 * Receives transcription results, keeps only those for the current task, and passes text results
 * to subscribed listeners. parseTranscribeResult handles event number 4 by parsing its JSON
 * content into a Content model and building an OfflineFlashMinutesTextResult; the other event
 * numbers are only logged. The listener list is shared state: subscribe adds to it without
 * duplicates, unsubscribe removes from it and onDestroy empties it. Delivery is posted to the main
 * handler 16 ms later and reaches the listeners in the list at that moment.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.idl.model.Content
import com.alibaba.dingtalk.flashminutes.idl.model.OfflineFlashMinutesTextResult
import com.alibaba.dingtalk.flashminutes.idl.model.TranscribeResult
import com.alibaba.dingtalk.flashminutes.offline.sync.IOfflineFlashMinutesSyncResultListener
import com.alibaba.dingtalk.flashminutes.offline.sync.IOfflineFlashMinutesSyncResultService
import com.alibaba.doraemon.utils.CommonUtils

class OfflineSyncResultHandler : IOfflineFlashMinutesSyncResultService {
    /**
     * Read by parseTranscribeResult and by the delayed delivery; nulls and duplicates are never
     * added.
     */
    private val listeners: MutableList<IOfflineFlashMinutesSyncResultListener> = ArrayList()

    override fun parseTranscribeResult(result: TranscribeResult) {
        // With no listeners nothing could receive the result, so the event is skipped before any
        // checks or logging.
        if (listeners.isEmpty()) return
        // A null event number ends processing silently; otherwise it selects the branch below.
        val eventNum = result.eventEnum?.toInt() ?: return
        val taskId = TaskManager.getInstance().taskId.toLong()
        val resultTaskId = result.taskId
        // Results with a null task id, or one that differs from TaskManager's current task id, are
        // dropped. For example, a result for task 7 is ignored while task 8 runs.
        if (resultTaskId == null || resultTaskId != taskId) {
            Logger6.log(TAG, "task has not exist:" + result.taskId)
            return
        }
        Logger6.log(TAG, "TranscribeResult content: " + result.content)
        when (eventNum) {
            1 -> Logger6.log(TAG, "Receive Event: " + "ALLOW_RECORD")
            2 -> Logger6.log(TAG, "Receive Event: " + "NOT_ALLOW_RECORD")
            3 -> Logger6.log(TAG, "Receive Event: " + "FINISH_MINUTES")
            4 -> {
                val content = result.content ?: return
                if (content.isNotEmpty()) {
                    val textResult = OfflineFlashMinutesTextResult()
                    val contentModel: Content
                    try {
                        contentModel = JsonParser2.parse(content, Content::class.java)
                        contentModel.startTime
                        contentModel.endTime
                        // Content counts as empty only when both stableResult and dynamicResult's
                        // result are null or empty; either one being present lets it through.
                        if (contentModel.stableResult.isNullOrEmpty() && contentModel.dynamicResult?.result.isNullOrEmpty()) {
                            Logger6.log(TAG, "content is empty")
                            return
                        }
                        textResult.content = contentModel
                        textResult.setTextType(result.textType)
                        val recordId = result.recordId
                        if (recordId != null) {
                            textResult.recordId = recordId.toLong()
                        }
                        textResult.index = contentModel.index
                    } catch (e: Exception) {
                        Logger6.log(TAG, CommonUtils.getStackMsg(e))
                        return
                    }
                    // Runs after 16 ms on the main handler and iterates the list as it stands
                    // then, so a listener removed before that point is not called.
                    MainHandler.getHandler().postDelayed({
                        for (listener in listeners) {
                            listener.onTranscribeResult(textResult)
                        }
                    }, 16)
                } else {
                    Logger6.log(TAG, "content empty")
                }
            }
            5 -> Logger6.log(TAG, "Receive Event: " + "TRANSCRIBE_ERROR")
            else -> Logger6.log(TAG, "unknown eventNum")
        }
    }

    override fun subscribeTranscribeResult(listener: IOfflineFlashMinutesSyncResultListener?) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun unSubscribeTranscribeResult(listener: IOfflineFlashMinutesSyncResultListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    override fun onDestroy() {
        listeners.clear()
    }

    companion object {
        private const val TAG = "OfflineFlashMinutesSyncResultHandler"
    }
}
