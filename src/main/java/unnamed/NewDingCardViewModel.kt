package unnamed

import com.alibaba.wukong.im.MessageContent

/**
 * A DING card message: the id of its ding (0 when the message carries none) and the card content
 * the card view binds.
 */
open class NewDingCardViewModel(param: ActionParam2) : UserMsgViewModel(param) {

    /** The ding's id, from the card content, else the message's "dingId" value; 0 when none. */
    fun cardId(): Long {
        val message = getMessage() ?: return 0L
        val content = message.messageContent()
        if (content is MessageContent.DingCardContent) {
            return content.dingId()
        }
        return message.privateExtension("dingId")?.toLongOrNull() ?: 0L
    }

    /** What the card view shows: the message's ding card content, or null. */
    fun cardParams(): Any? = getMessage()?.messageContent() as? MessageContent.DingCardContent
}
