/*
 * Preprocessing step that runs only while the host's list is still empty: it picks the interactive
 * cards out of a message batch and hands them to the shared CardProcessor. Each early exit reports
 * completion at once. Otherwise completion or failure arrives later through CardProcessCallback,
 * which carries the start time for the cost log.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.android.dingtalkim.preload.task.IMsgProcessHost
import com.alibaba.android.dingtalkim.preload.task.IMsgProcessTask
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Message

/**
 * 卡片消息处理
 */
class CardProcessTask : IMsgProcessTask {
    override fun process(messages: List<Message>, host: IMsgProcessHost, callback: MsgProcessCallback) {
        // Cards are only processed while the host's list is still empty
        if (!(host.listData != null && host.listData!!.isEmpty())) {
            callback.onComplete("CardProcessTask")
            return
        }
        val messageList = InteractiveCardUtils.filterInteractiveCards(false, messages)
        if (CollectionUtils4.isEmpty(messageList)) {
            callback.onComplete("CardProcessTask")
            return
        }

        val startTime = SystemClock.uptimeMillis()
        ImLog.logInfo("CardProcessTask start msg size:", messages.size, ", card size:", messageList.size)
        val cardProcessor = CardProcessor.instance.get()
        cardProcessor.sendCards(true, messageList, CardProcessCallback(startTime, callback))
    }

    override fun getName(): String {
        return "CardProcessTask"
    }

    companion object
}
