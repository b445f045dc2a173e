/*
 * Converts a JSON agent-task snapshot into an AgentTaskSnapshot, or null when any check fails.
 * parseSnapshot reads the top-level fields and then maps each row to an AgentTask. Each failed
 * check goes through reject, which logs the reason. A RuntimeException is logged and also gives
 * null.
 */
package unnamed

import android.util.Log
import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskStatus

internal object AgentTaskMapper {
  private const val TAG = "AgentTaskMapper"

  fun parseSnapshot(raw: String?): AgentTaskSnapshot? {
    // Blank input, or input over 65,536 characters, is dropped before any parsing.
    if (raw.isNullOrBlank() || raw.length > 64 * 1024) return null
    return try {
      val obj = JsonUtils.parseObject(raw) ?: return reject("obj")
      val version = toLong(obj["version"]) ?: return reject("version")
      val array = obj["messages"] as? List<*> ?: return reject("messages")
      // A missing totalCount falls back to the row count, so 3 rows give 3.
      val totalCount = toLong(obj["totalCount"]) ?: array.size.toLong()
      // totalCount must fit in an Int for the toInt call below, and more than 20 rows is refused.
      if (version < 0 || totalCount !in 0..Int.MAX_VALUE.toLong() || array.size > 20) {
        return reject("guard")
      }
      val messages = array.map { row ->
        val item = row as? Map<*, *> ?: return reject("row")
        val agentUid = toLong(item["agentUid"]) ?: return reject("agentUid")
        val updatedAt = toLong(item["updatedAt"]) ?: return reject("updatedAt")
        val messageId = toIdString(item["messageId"]) ?: return reject("messageId")
        val cardThreadId = item["threadId"] as? String ?: return reject("threadId")
        val rawStatus = item["status"] as? String ?: return reject("status")
        if (agentUid <= 0 || updatedAt < 0 || cardThreadId.isBlank()) return reject("rowGuard")
        AgentTask(
            agentUid = agentUid,
            messageId = messageId,
            cardThreadId = cardThreadId,
            status = when (rawStatus) { "WORKING" -> AgentTaskStatus.WORKING; "WAITING" -> AgentTaskStatus.WAITING; else -> AgentTaskStatus.UNKNOWN },
            updatedAt = updatedAt,
        )
      }
      // Two rows with the same agent, message id and status count as duplicates.
      if (messages.map { Triple(it.agentUid, it.messageId, it.status) }.toSet().size != messages.size) return reject("duplicate")
      AgentTaskSnapshot(version, totalCount.toInt(), messages, emptyList())
    } catch (e: RuntimeException) {
      Log.w(TAG, "agent task snapshot parse error", e)
      null
    }
  }

  // Accepts a non-blank string or a positive integral number; anything else yields null.
  private fun toIdString(value: Any?): String? = when (value) {
    is String -> value.takeIf(String::isNotBlank)
    else -> toLong(value)?.takeIf { it > 0 }?.toString()
  }

  /**
   * Only integral boxed types pass, so a Double such as 3.0 or a numeric string gives null.
   */
  private fun toLong(value: Any?): Long? = when (value) {
    is Byte, is Short, is Int, is Long -> (value as Number).toLong()
    else -> null
  }

  private fun reject(reason: String): AgentTaskSnapshot? {
    Log.w(TAG, "agent task snapshot rejected: $reason")
    return null
  }
}
