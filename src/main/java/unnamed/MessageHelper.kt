package unnamed

import android.text.TextUtils

import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.MessageService

object MessageHelper {

    /**
     * 是否文本消息
     * @param message 消息
     * @return true 文本消息
     */
    @JvmStatic
    fun isTextMessage(message: Message?): Boolean {
        if (message == null) {
            return false
        }

        // Plain text means a text message that is not markdown, encrypted, recalled, robot, card
        // or quote.
        return if (MessageUtils.isTextMessage(message)
            && !MessageUtils.isMarkdownMessage(message)
            && !ConversationUtil.isEncryptedMessage(message)
            && !MessageUtils.isRecalledMessage(message)
            && !MessageUtils.isRobotMessage(message)
            && !MessageFilters.isCardMessage(message)
            && !MessageFilters.isQuoteMessage(message)
        ) {
            // The content must also be non-empty, and null content counts as empty.
            !TextUtils.isEmpty(message.messageContent()?.toString())
        } else {
            false
        }
    }

    /**
     * @param message 消息
     */
    @JvmStatic
    fun isReadableMessage(message: Message?): Boolean {
        // Readable means a receipt message not sent by the current user. A null message is never
        // readable.
        return message != null && MessageUtils.isReceiptMessage(message) && !MessageUtils.isSelfMessage(message)
    }

    /** A message whose text is long enough to be folded in its row. */
    @JvmStatic
    fun isLongMessage(message: Message?): Boolean {
        if (message == null) {
            return false
        }
        val text = MessageUtils.getReplyText(message) ?: return false
        return text.length > LONG_MESSAGE_CHARS || text.count { it == '\n' } >= LONG_MESSAGE_LINES
    }

    /** A message that shows the topic interactions (replies, emotions) under it. */
    @JvmStatic
    fun supportsInteraction(message: Message?): Boolean {
        return message != null && message.messageId() > 0 && !MessageUtils.isRecalledMessage(message)
    }

    /**
     * The reply a jump to message came from: the reply info of the reply replyMsgId (looked up in
     * memory in message's conversation) when that reply quotes message, else meta.
     */
    @JvmStatic
    fun resolveReply(
        message: Message?,
        replyMsgId: Long,
        meta: MessageContent.ReplyMessageContent?
    ): MessageContent.ReplyMessageContent? {
        val cid = message?.conversation()?.conversationId()
        if (message == null || cid == null || replyMsgId <= 0L) {
            return meta
        }
        val reply = IMEngine.getIMService(MessageService::class.java)?.getMessageFromMemory(cid, replyMsgId)
        val replyMeta = MessageUtils.getReplyMeta(reply)
        return if (replyMeta?.getSourceMessage()?.messageId() == message.messageId()) replyMeta else meta
    }

    private const val LONG_MESSAGE_CHARS = 500
    private const val LONG_MESSAGE_LINES = 15
}
