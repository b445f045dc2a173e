package unnamed

import com.alibaba.android.sharpeyes.fragment.setting.SharpEyesSetting

/** Writes the conversation's lines (speaker and text) to the log while debugging is on. */
class ConversationRecorder private constructor() {

    fun record(speaker: String, text: String) {
        SeLogger.debug(TAG, speaker, ": ", text)
    }

    companion object {
        private const val TAG = "SE_Conversation"
        private val instance = ConversationRecorder()

        /** The recorder while debugging is on; null otherwise. */
        @JvmStatic
        fun getInstance(): ConversationRecorder? =
            if (SharpEyesSetting.DEBUG_ENABLED.get()) instance else null
    }
}
