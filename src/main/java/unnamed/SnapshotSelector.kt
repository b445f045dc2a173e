package unnamed

/**
 * Version-gated slot stabilizer. Only applies when supplied with a strictly
 * newer [AgentTaskSnapshot]; previously visible agents keep their slot while
 * their task is still active, and new agents fill the empty slots.
 */
class SnapshotSelector {

    private var current: AgentTaskSnapshot = AgentTaskSnapshot.empty

    /**
     * Returns `true` if the snapshot was applied (version > current),
     * `false` if it was rejected as stale or duplicate.
     */
    fun update(candidate: AgentTaskSnapshot): Boolean {
        // Version gate — only accept strictly newer snapshots.
        if (candidate.version <= current.version) return false

        // Tasks without an agentId get no slot. The slot count stays the length of the previous
        // agentSlots.
        val activeAgentIds = candidate.tasks.mapNotNull { it.agentId }
        // Keep previously occupied slots that still have an active task.
        val nextSlots = current.agentSlots.map { a -> if (a in activeAgentIds) a else null }.toMutableList()

        // Place new agents into empty slots.
        val newTasks = activeAgentIds.filter { it !in nextSlots }
        // For example, slots [A, B] with active [B, C, D] become [C, B]. D gets no slot.
        val iterator = newTasks.iterator()
        for (i in nextSlots.indices) {
            if (nextSlots[i] == null && iterator.hasNext()) {
                nextSlots[i] = iterator.next()
            }
        }
        current = AgentTaskSnapshot(
            version = candidate.version,
            totalCount = candidate.totalCount,
            tasks = candidate.tasks,
            agentSlots = nextSlots
        )
        return true
    }

    fun getCurrent(): AgentTaskSnapshot = current
}
