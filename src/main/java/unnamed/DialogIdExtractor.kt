package unnamed

import com.alibaba.android.sharpeyes.session.message.AgentMessage
import com.alibaba.android.sharpeyes.session.message.AgentMessageData
import org.json.JSONObject

/** Reads the dialog an agent message belongs to, and whether it rejects the user's input outright. */
object DialogIdExtractor {

    /** The dialog id of the message, or null when it carries none. */
    @JvmStatic
    fun extract(message: AgentMessage): String? {
        return when (val data = message.data) {
            is AgentMessageData.AgentInfoMessageData -> {
                val params = data.multimodal_params
                if (!params.isJsonObject) return null
                val obj = params.asJsonObject
                (obj.get("dialogId") ?: obj.get("dialog_id"))?.takeIf { it.isJsonPrimitive }?.asString
            }
            is AgentMessageData.MsgTypeVoiceChatEvent -> data.payload?.output?.dialogId
            is AgentMessageData.TextMessageData -> fromExtraInfo(data.extraInfo)
            is AgentMessageData.AgentStateMessageData -> fromExtraInfo(data.extraInfo)
            else -> null
        }
    }

    /** Whether the agent refused the user's input (an error notice with code "InputRejected"). */
    @JvmStatic
    fun isExactInputRejection(message: AgentMessage): Boolean {
        val data = message.data as? AgentMessageData.AgentRtmNotifyData ?: return false
        return data.code == INPUT_REJECTED
    }

    private fun fromExtraInfo(extraInfo: String?): String? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(extraInfo)
            json.optString("dialog_id").ifEmpty { json.optString("dialogId") }.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private const val INPUT_REJECTED = "InputRejected"
}
