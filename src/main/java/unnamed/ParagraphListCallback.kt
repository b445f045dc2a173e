/*
 * Receives the paragraph-list response and forwards the outcome to the IFlashMinutesParagraphList
 * it was built with. Exceptions are logged, reported, and passed on as loadFailed with no message.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel
import com.alibaba.dingtalk.flashminutes.offline.fragment.content.IFlashMinutesParagraphList

class ParagraphListCallback(private val list: IFlashMinutesParagraphList) :
    LoadCallback<MinutesParagraphResponseModel>() {
    companion object {
        private val TAG = "OfflineFlashMinutesParagraphListPresenter"
    }

    override fun onException(code: String?, reason: String?, exception: Throwable?) {
        Logger7.warn(TAG, "onException: code = [$code], reason = [$reason], cause = [$exception]")
        ReportLogger.fail("-1", "getParagraphRecordList failed, code: $code, reason: $reason")
        list.loadFailed()
    }

    override fun onLoadSuccess(minutesParagraphResponseModel: MinutesParagraphResponseModel?) {
        // Only a non-null model with statusCode 200 counts as success. Anything else goes to
        // loadFailed with the model's message, which is null when the model is null.
        if (minutesParagraphResponseModel != null && 200 == minutesParagraphResponseModel.statusCode) {
            val itemList = minutesParagraphResponseModel.itemList
            // An empty or null item list still reports success, but it skips setting the translate
            // service's source language.
            if (itemList.isNullOrEmpty()) {
                Logger7.warn(TAG, "minutesParagraphResponseModel is null!")
                list.loadSuccess(minutesParagraphResponseModel)
                return
            }
            FlashMinutesEngine.getInstance().flashMinutes?.translateSertvice?.setSourceLang(minutesParagraphResponseModel.lang)
            list.loadSuccess(minutesParagraphResponseModel)
        } else {
            list.loadFailed(minutesParagraphResponseModel?.message)
            Logger6.info(TAG, "load failed: ${minutesParagraphResponseModel?.message}")
        }
    }

}
