package unnamed

import com.alibaba.wukong.im.Conversation

/**
 * Reports a translation setting of a conversation that the server took: the setting's key and
 * new value, and under its time key the time of the change (none when the change has no time).
 */
object ConversationTracker {

    fun track(conversation: Conversation?, key: String, value: String, timeKey: String, time: String?) {
        val params = HashMap<String, String>()
        params[key] = value
        if (!time.isNullOrEmpty()) {
            params[timeKey] = time
        }
        ChatTrackUtils.track(conversation, "conversation_translation_setting", params)
    }
}
