package unnamed

import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskStatus

/**
 * One task of an agent in a conversation: the agent's uid, the message that started it, the card
 * thread it runs in, its status and when it was last updated. The task is known to the sheet by
 * agent, thread and message (agentId, taskId, sessionId).
 */
data class AgentTask(
    val agentUid: Long,
    val messageId: String,
    val cardThreadId: String,
    val status: AgentTaskStatus,
    val updatedAt: Long,
) : AgentTaskEntry {
    val agentId: Long get() = agentUid
    val taskId: String get() = cardThreadId
    val sessionId: String get() = messageId
    override val userId: Long get() = agentUid
}
