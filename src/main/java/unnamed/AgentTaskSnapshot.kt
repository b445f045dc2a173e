/*
 * Holds a read-only snapshot of agent tasks with a version and total count. It copies the given
 * task and slot lists, so later changes by the caller do not show here, and it works out the
 * working and waiting counts once, at construction.
 */
package unnamed

import com.alibaba.android.dingtalkim.chat.agenttask.data.AgentTaskStatus
import java.util.Collections

class AgentTaskSnapshot(
        val version: Long,
        val totalCount: Int,
        tasks: List<AgentTask>,
        agentSlots: List<Long?>
) {

    companion object {
        val empty = AgentTaskSnapshot(-1, 0, emptyList(), listOf(null, null, null))
    }

    val tasks: List<AgentTask> = Collections.unmodifiableList(ArrayList(tasks))
    val agentSlots: List<Long?> = Collections.unmodifiableList(ArrayList(agentSlots))

    // number of distinct agents that have a working task
    val workingCount: Int = tasks.filter { it.status == AgentTaskStatus.WORKING }.map { it.agentId }.distinct().size
    val hasWorking: Boolean = workingCount > 0
    /**
     * Unlike workingCount, this counts each waiting task, so two waiting tasks of one agent count
     * as 2.
     */
    val waitingCount: Int = tasks.count { it.status == AgentTaskStatus.WAITING }
}
