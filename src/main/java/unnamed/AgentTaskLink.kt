package unnamed

import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode

/**
 * Where the thread detail of a task opens: at the message that started it when that id is a
 * number, else at the newest message.
 */
class AgentTaskLink(val mode: FirstScreenMode, val anchorId: Long) {
    companion object {
        /** Null when the task has no thread to open. */
        @JvmStatic
        fun from(task: AgentTask): AgentTaskLink? {
            if (task.cardThreadId.isBlank()) return null
            val anchor = task.messageId.toLongOrNull()?.takeIf { it > 0L }
            return if (anchor != null) {
                AgentTaskLink(FirstScreenMode.SHOW_ANCHOR, anchor)
            } else {
                AgentTaskLink(FirstScreenMode.SHOW_NEWEST, 0L)
            }
        }
    }
}
