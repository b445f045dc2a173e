/*
 * Asks the IM library for its local conversations and, on success, fills two caches: ImCache with
 * the conversations by id, and ImSessionCache with their ids in the order received. One shared
 * instance is used, and each start() call sends a new request.
 */
package unnamed

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine

/**
 * Loads the session list's data before the messages tab is shown: the conversations into ImCache
 * and their order into ImSessionCache.
 */
class ImDataPreloader private constructor() {

    fun start() {
        IMEngine.getIMService(ConversationService::class.java).listConversations(object : Callback<List<Conversation>> {
            override fun onSuccess(result: List<Conversation>?) {
                // A null result returns before either cache is touched, so both keep what they
                // held.
                val list = result ?: return
                ImCache.getInstance().refresh(list)
                // Conversations with a null id are dropped, as ImCache.refresh also skips them.
                ImSessionCache.put(list.mapNotNull { it.conversationId() })
            }

            // A failure is ignored: the caches stay as they were and nothing retries.
            override fun onException(code: String?, reason: String?) {
            }

            override fun onProgress(data: List<Conversation>?, progress: Int) {
            }
        }, 0, ALL_TYPES)
    }

    companion object {
        private const val ALL_TYPES = 0xFF
        private val instance = ImDataPreloader()

        fun getInstance(): ImDataPreloader = instance
    }
}
