package unnamed

/**
 * Keeps the newest agent task snapshot: a snapshot older than the current one (lower version) is
 * ignored, and one equal in content changes nothing.
 */
class AgentTaskStateReducer {
    var current: AgentTaskSnapshot = AgentTaskSnapshot.empty
        private set

    /** Takes the snapshot if it is newer and differs; true when the current state changed. */
    fun update(snapshot: AgentTaskSnapshot): Boolean {
        if (snapshot.version < current.version) return false
        if (snapshot.version == current.version && snapshot.totalCount == current.totalCount &&
            snapshot.tasks == current.tasks && snapshot.agentSlots == current.agentSlots
        ) {
            return false
        }
        current = snapshot
        return true
    }
}
