/*
 * Builds a paragraph-list request from the start time, uuid, task id and creator, and picks a page
 * size from the engine's translate mode. It sends the request through ParagraphService with a
 * ParagraphListCallback. Results reach the caller only through the supplied list, not through a
 * return value.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphRequestModel
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.IFlashMinutesParagraphList

class FlashMinutesParagraphLoader {

    fun load(startTime: Long?, uuid: Long?, taskId: String?, creator: String?, mIFlashMinutesParagraphList: IFlashMinutesParagraphList) {
        val params = MinutesParagraphRequestModel().apply {
            // A null taskId stays null and the parser is not called.
            this.taskId = taskId?.let { IntParser2.parseIntOrNull(it) }
            this.startTime = startTime
            this.creator = creator
            this.uuid = uuid
        }

        // This is false when the engine's flashMinutes or its service is null, which selects the
        // 1000 page size.
        val isTransMode = FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.isTranslateMode == true
        params.pageSize = if (isTransMode) {
            500
        } else {
            1000
        }
        Logger6.info(TAG, "params taskId: ${params.taskId}")
        Logger6.info(TAG, "params creator: ${params.creator}")

        ParagraphService().getFlashMinutesWordsList(params, ParagraphListCallback(mIFlashMinutesParagraphList))
    }
    companion object {
        private const val TAG = "OfflineFlashMinutesParagraphListPresenter"
    }
}
