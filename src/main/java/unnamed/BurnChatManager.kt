package unnamed

import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine

/**
 * Looks up burn-after-reading chats by their numeric conversation id.
 */
object BurnChatManager {

    /** The callback gets the conversation with numeric id cid, or an error when there is none. */
    fun fetchConversation(cid: Long, callback: Callback<Conversation>?) {
        if (cid <= 0L) {
            CallbackUtils.onException(callback, "101002", "PARAMETER_ERR cid is invalid")
            return
        }
        IMEngine.getIMService(ConversationService::class.java).getConversation(callback, cid.toString())
    }
}
