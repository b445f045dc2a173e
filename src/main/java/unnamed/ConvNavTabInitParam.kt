/*
 * Wraps a conversation and a half-screen flag, reading the conversation id and a numeric tab
 * version from the conversation once, at construction. Equality and hashing use only the
 * conversation and the half-screen flag, so the mutable extra field never affects them.
 */
package unnamed

import com.alibaba.wukong.im.Conversation

class ConvNavTabInitParam(private val conversation: Conversation, val isNeedHalfScreen: Boolean) {
    private val conversationId: String
    private val tabVersion: Long
    private var extra: String? = null

    init {
        this.conversationId = conversation.conversationId()
        val tabVersionText: String? = conversation.extension("convNavTabVersion")
        // A missing or non-numeric extension, for example "abc", yields a tab version of 0.
        this.tabVersion = tabVersionText?.toLongOrNull() ?: 0L
    }

    fun getConversationId(): String {
        return conversationId
    }

    fun getConversation(): Conversation {
        return conversation
    }

    fun getTabVersion(): Long {
        return tabVersion
    }

    fun getExtra(): String? {
        return extra
    }

    fun setExtra(extra: String?) {
        this.extra = extra
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ConvNavTabInitParam) {
            return false
        }

        val that = o
        if (this.conversation != that.conversation) {
            return false
        }
        return this.isNeedHalfScreen == that.isNeedHalfScreen
    }

    /**
     * Hashes the same two fields that equals compares; for example, a conversation hash h with the
     * flag true gives 31*h+1.
     */
    override fun hashCode(): Int {
        var result = conversation.hashCode()
        result = 31 * result + (if (this.isNeedHalfScreen) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ConvNavTabInitParam(conversation=" + conversation + ", isNeedHalfScreen=" + this.isNeedHalfScreen + ")"
    }
}
