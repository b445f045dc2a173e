package unnamed

/** A row of the agent task bar: the agent user it belongs to. */
interface AgentTaskEntry {
    val userId: Long
}
