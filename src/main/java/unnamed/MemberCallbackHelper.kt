/*
 * Fetches a conversation by id from the IM conversation service, passing true as the last
 * argument. On success it tells the API listener with null data, and on failure it forwards the
 * service's code and reason. A null listener is allowed.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine

/**
 * Syncs a conversation (and so its members) with the server for a caller that waits on an API
 * listener.
 */
object MemberCallbackHelper {

    fun syncConversation(conversationId: String?, listener: ApiEventListener<Void>?) {
        // A null or empty id fails at once with code 101002 and never reaches the service.
        if (conversationId.isNullOrEmpty()) {
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR")
            return
        }
        IMEngine.getIMService(ConversationService::class.java).getConversation(object : Callback<Conversation> {
            override fun onSuccess(data: Conversation?) {
                listener?.onDataReceived(null)
            }

            override fun onException(code: String?, reason: String?) {
                listener?.onException(code, reason)
            }

            override fun onProgress(data: Conversation?, progress: Int) {
            }
        }, conversationId, true)
    }
}
