package unnamed

import com.alibaba.android.dingtalkim.thread.message.MessageThreadChatArchitecture
import com.alibaba.android.dingtalkim.thread.message.MessageThreadTypeRegistry
import com.alibaba.wukong.im.Message

/**
 * Tells which messages can carry a message thread (replies shown under the message).
 */
object MessageThreadFilter {

    /** Whether the message's content type has a thread rule at all. */
    fun isThreadableMessage(message: Message?): Boolean {
        val type = message?.messageContent()?.type() ?: return false
        return type in MessageThreadTypeRegistry.supportedContentTypes
    }

    /** Whether the message is shown with its thread under the given chat architecture. */
    fun isSupportedThreadMessage(message: Message?, architecture: MessageThreadChatArchitecture): Boolean {
        return MessageThreadTypeRegistry.matchesRule(message, architecture)
    }
}
