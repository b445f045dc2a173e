/*
 * Inserts one storage guide message into a conversation's message list while messages are
 * processed. process completes at once when the guide was already inserted, when the host has no
 * conversation or when no storage is found for it. Otherwise, on the UI thread, it computes an
 * insertion index, builds the guide message with a nearby message's timestamp and adds it.
 * guideShown limits this to one insertion per task instance, and callback.onComplete is called on
 * every path.
 */
package unnamed

import com.alibaba.android.dingtalkim.preload.task.IMsgProcessHost
import com.alibaba.android.dingtalkim.preload.task.IMsgProcessTask
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Message

/**
 * 消息存储常驻提示消息插入
 */
class StorageGuideTask : IMsgProcessTask {
    private var guideShown: Boolean = false

    override fun process(list: MutableList<Message>, host: IMsgProcessHost, callback: MsgProcessCallback) {
        if (this.guideShown) {
            callback.onComplete("DingProMsgStorageGuideTask")
            return
        }

        val cvs = host.conversation
        if (cvs == null) {
            callback.onComplete("DingProMsgStorageGuideTask")
            return
        }

        val storage = MsgStorageManager.instance.findStorage(cvs)
        if (storage == null) {
            callback.onComplete("DingProMsgStorageGuideTask")
            return
        }

        // The list is changed and completion is reported on the UI thread, so onComplete always
        // follows the insertion attempt.
        CallbackUtils.runOnUiThread {
            val listData = host.listData
            val messageList: MutableList<Message> = list
            // index = list size − (20 − listData size). With listData at 5 and 30 messages, index
            // = 30 − 15 = 15; with listData null, index = 30 − 20 = 10.
            var index = if (listData != null) 20 - listData.size else 20
            index = messageList.size - index
            // If listData holds more than 20 entries, index goes past the list size (25 entries
            // gives 35 for a list of 30) and is rejected. A non-empty list also keeps
            // messageList[timestamp] in range.
            if (messageList.size > 0 && index >= 0 && index <= messageList.size) {
                // Inserting at the end would read past the list, so the last message is used
                // instead: with size 15 and index 15, message 14 supplies createdAt.
                var timestamp = if (index > 0 && index == messageList.size) index - 1 else index
                val guideMsg = MsgStorageManager.instance.createGuideMessage(
                    cvs,
                    storage,
                    messageList[timestamp].createdAt()
                )
                guideMsg.putMemoryCache("DingProMsgStorageGuideTask_Has_Shown", false)
                messageList.add(index, guideMsg)
                guideShown = true
            } else {
                // guideShown stays false here, so a later batch can try again.
                Logger.e("DingProMsgStorageGuideTask", "invalid index =$index")
            }
            callback.onComplete("DingProMsgStorageGuideTask")
        }
    }

    override fun getName(): String {
        return "DingProMsgStorageGuideTask"
    }

    companion object
}
