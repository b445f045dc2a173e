package unnamed

import com.alibaba.wukong.im.Message

/**
 * Builds the values that voice players of chat rows log with (which row and which message) and
 * the local place where an encrypted voice clip of a message is kept once downloaded.
 */
class LogBuilder {
    companion object {
        /** The track values of a voice row: the row's tag, the message and the quoted source. */
        @JvmStatic
        fun buildTrackParams(tag: String, message: Message?, sourceMessage: Message?): MutableMap<String, String> {
            val params = LinkedHashMap<String, String>()
            params["tag"] = tag
            if (message != null) {
                params["messageId"] = message.messageId().toString()
                message.conversation()?.conversationId()?.let { params["cid"] = it }
            }
            if (sourceMessage != null) {
                params["sourceMessageId"] = sourceMessage.messageId().toString()
            }
            return params
        }

        @JvmStatic
        fun buildTrackParams(tag: String, message: Message?): MutableMap<String, String> =
            buildTrackParams(tag, message, null)

        @JvmStatic
        fun buildParams(tag: String, message: Message?, sourceMessage: Message?): MutableMap<String, String> =
            buildTrackParams(tag, message, sourceMessage)

        /** The trace id of a message's voice clip: its conversation and message ids. */
        @JvmStatic
        fun getTraceId(message: Message?): String {
            if (message == null) {
                return ""
            }
            val cid = message.conversation()?.conversationId() ?: ""
            return "${cid}_${message.messageId()}"
        }

        /** The file that keeps the decrypted voice clip of the message (it may not exist yet). */
        @JvmStatic
        fun getVoiceFilePath(message: Message?): String = EncryptFileDownloader.getVoiceFilePath(message)

        /** Same as [getVoiceFilePath]. */
        @JvmStatic
        fun getVoiceUrl(message: Message?): String = getVoiceFilePath(message)
    }
}
