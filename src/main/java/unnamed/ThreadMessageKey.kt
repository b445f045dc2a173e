package unnamed

import com.alibaba.wukong.im.Message

/**
 * A reply of a thread as a list entry: two keys are the same reply when their message ids match.
 */
class ThreadMessageKey(val message: Message) {
    override fun equals(other: Any?): Boolean =
        other is ThreadMessageKey && other.message.messageId() == message.messageId()

    override fun hashCode(): Int = message.messageId().hashCode()
}
