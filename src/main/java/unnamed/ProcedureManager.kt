package unnamed

/**
 * Keeps the performance procedure of the activity in front, which the page monitor starts when an
 * activity is shown; none while no page is being measured.
 */
class ProcedureManager private constructor() {

    /** One measured page load: its properties, accepted while it is alive. */
    class Procedure {
        private val properties = LinkedHashMap<String, String>()

        @Volatile
        private var alive = true

        fun isAlive(): Boolean = alive

        @Synchronized
        fun addProperty(name: String?, value: String?) {
            if (alive && name != null && value != null) {
                properties[name] = value
            }
        }
    }

    @Volatile
    private var current: Procedure? = null

    fun getCurrentActivityProcedure(): Procedure? = current

    companion object {
        @JvmField
        val instance = ProcedureManager()
    }
}
