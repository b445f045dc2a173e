package unnamed

import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

/**
 * Tells which conversations may not have their content summarised by AI: encrypted, secret,
 * burn-after-reading and restricted ones.
 */
object AiSummaryConversationFilter {

    /** True when the conversation is kept out of AI summaries; scene names the caller, if any. */
    fun isFiltered(conversation: Conversation?, scene: String?): Boolean {
        if (conversation == null) {
            return true
        }
        return ConversationUtils.isEncryptConversation(conversation) ||
            ConversationUtils.isSecretConversation(conversation) ||
            ConversationUtils.isBurnChat(conversation) ||
            ConversationUtils.isRestrictedConversation(conversation)
    }
}
