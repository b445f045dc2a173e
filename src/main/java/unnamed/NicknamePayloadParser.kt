package unnamed

import org.json.JSONObject

/** Reads a nickname the agent sets for the user, with the message, room, task, round and intent it came with. */
object NicknamePayloadParser {

    class Payload(
        val nickname: String,
        val intent: String?,
        val messageId: String?,
        val roomId: String?,
        val taskId: String?,
        val roundId: String?
    )

    /** The payload, or null when the JSON is malformed or the nickname is empty. */
    @JvmStatic
    fun parse(extraInfo: String?): Payload? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(extraInfo)
            val nickname = json.optString("nickname").trim()
            if (nickname.isEmpty()) return null
            Payload(
                nickname,
                json.optString("intent").ifEmpty { null },
                json.optString("messageId").ifEmpty { null },
                json.optString("roomId").ifEmpty { null },
                json.optString("taskId").ifEmpty { null },
                json.optString("roundId").ifEmpty { null }
            )
        } catch (e: Exception) {
            null
        }
    }
}
