package unnamed

import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

/**
 * What kind of message a message is, for thread and forward decisions. Kinds are told by the
 * content class; forwarding follows the rules of [MessageUtils.canForward].
 */
object MessageUtil {

    /** Kept on this device only: never sent, or the send failed or is under way. */
    @JvmStatic
    fun isLocalMessage(message: Message?): Boolean {
        return message != null && (message.messageId() <= 0L || message.status() != Message.MessageStatus.SENT)
    }

    @JvmStatic
    fun isForwardable(message: Message?): Boolean = MessageUtils.canForward(message)

    /** A message that no forward mode may take: invalid, restricted or not decrypted. */
    @JvmStatic
    fun isForwardExcluded(message: Message?): Boolean = !MessageUtils.canForward(message)

    @JvmStatic
    fun isCardMessage(message: Message?): Boolean = MessageUtils.isCardMessage(message, true)

    @JvmStatic
    fun isFileMessage(message: Message?): Boolean = MessageUtils.isFileMessage(message)

    @JvmStatic
    fun isLinkMessage(message: Message?): Boolean = MessageUtils.isLinkMessage(message)

    @JvmStatic
    fun isImageMessage(message: Message?): Boolean {
        val content = message?.messageContent()
        return content is MessageContent.ImageContent || content is MessageContent.EncryptImageContent
    }

    @JvmStatic
    fun isVideoMessage(message: Message?): Boolean {
        val content = message?.messageContent()
        return content is MessageContent.VideoContent || content is MessageContent.CommonVideoContent
    }

    @JvmStatic
    fun isAudioMessage(message: Message?): Boolean {
        val content = message?.messageContent()
        return content is MessageContent.AudioContent || content is MessageContent.EncryptAudioContent
    }

    @JvmStatic
    fun isLocationMessage(message: Message?): Boolean = message?.messageContent() is MessageContent.GeoContent

    @JvmStatic
    fun isEmotionMessage(message: Message?): Boolean = MessageUtils.isEmotionImage(message)

    @JvmStatic
    fun isSystemMessage(message: Message?): Boolean = MessageUtils.isSystemMessage(message)

    /** A message whose content can be shown: it has content and is not an undecrypted one. */
    @JvmStatic
    fun isVisibleMessage(message: Message?): Boolean = MessageUtils.isValid(message) && !MessageUtils.isRecalled(message)
}
