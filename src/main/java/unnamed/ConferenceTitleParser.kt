package unnamed

import org.json.JSONObject

/** Reads a meeting title the agent sets: the title and the message, room, task and round it belongs to. */
object ConferenceTitleParser {

    class Payload(
        val title: String,
        val messageId: String?,
        val roomId: String?,
        val taskId: String?,
        val roundId: String?
    )

    /** The payload, or null when the JSON is malformed or has no title. */
    @JvmStatic
    fun parse(extraInfo: String?): Payload? {
        if (extraInfo.isNullOrEmpty()) return null
        return try {
            val json = JSONObject(extraInfo)
            val title = json.optString("title").trim()
            if (title.isEmpty()) return null
            Payload(
                title,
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
