package unnamed

/**
 * The observers of agent task snapshots. A new observer gets the current snapshot at once; a
 * published snapshot reaches every observer while the owner stays valid. Used on the main thread.
 */
class ObserverRegistry {
    private val observers = ArrayList<(AgentTaskSnapshot) -> Unit>()

    fun addObserver(observer: (AgentTaskSnapshot) -> Unit, current: AgentTaskSnapshot) {
        observers.add(observer)
        observer(current)
    }

    fun removeObserver(observer: (AgentTaskSnapshot) -> Unit) {
        observers.remove(observer)
    }

    fun publish(snapshot: AgentTaskSnapshot, valid: () -> Boolean) {
        for (observer in ArrayList(observers)) {
            if (!valid()) return
            observer(snapshot)
        }
    }

    fun clear() {
        observers.clear()
    }
}
