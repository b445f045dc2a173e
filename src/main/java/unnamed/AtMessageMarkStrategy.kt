/*
 * Stores the creation time of any message that mentions the current user, everyone, or the user's
 * role as a mark on its conversation. It runs for added messages and private-extension changes,
 * and the mark is not cleared when consumed.
 */
package unnamed

import com.alibaba.odyssey.imfeed.important.MessageProcessScene
import com.alibaba.odyssey.imfeed.important.strategy.MessageProcessStrategy
import com.alibaba.wukong.im.Message

class AtMessageMarkStrategy : MessageProcessStrategy {

    override val processScene: List<MessageProcessScene>
        get() = listOf(MessageProcessScene.PRIVATE_EXTENSION_CHANGED, MessageProcessScene.ADDED)

    override val priority: Int
        get() = 105

    override fun isClearOnConsume(): Boolean {
        return false
    }

    override fun processMessage(message: Message): Map<String, Map<String, String>> {
        val ret = mutableMapOf<String, Map<String, String>>()
        // A missing conversation id returns the empty map, and a message with no mention also
        // leaves it empty.
        val conversationId = message.conversationId() ?: return ret
        if (message.isAt() || message.isAtAll() || message.isAtMyRole()) {
            ret[conversationId] = mapOf("AtTimePersistent" to "${message.createdAt()}")
        }
        return ret
    }

    override val markKeys: Set<String>
        get() = setOf("AtTimePersistent")
}
