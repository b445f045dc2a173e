package unnamed

import com.alibaba.android.dingtalkbase.audio.AudioFocusManager
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.audio.AudioMagician
import com.alibaba.wukong.im.Message

/**
 * Builds the values that voice players of chat rows log with (which row and which message) and
 * the local place where an encrypted voice clip of a message is kept once downloaded. Its
 * instance hands the voice typing recorder to one part at a time and gives the values that the
 * recorder logs with.
 */
class LogBuilder {

    /**
     * Claims the voice typing recorder for the named part: refused while the voice message
     * recorder records, else the part takes the app's record focus (type 1), and its listener
     * hears when another part takes it or the app loses the system focus.
     */
    fun acquire(name: String, listener: AudioFocusManager.AudioFocusLoseListener?): Boolean {
        val recorder = Doraemon.getArtifact(AudioMagician.AUDIO_ARTIFACT) as? AudioMagician
        if (recorder != null && recorder.isRecording) {
            Logger.info("LogBuilder", "acquire refused for ", name, ": voice message recording")
            return false
        }
        return AudioFocusManager.getInstance().requestFocus(AudioFocusManager.FocusOwner(name, 1, 1, listener))
    }

    /** The values that the recorder logs with for a recording of the named part. */
    fun getParams(name: String): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        params["tag"] = name
        return params
    }

    companion object {
        /** The recorder's one instance. */
        @JvmField
        val INSTANCE = LogBuilder()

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
