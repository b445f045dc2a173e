package unnamed

/**
 * An event reported to the main module: its name and version, extra key-value details and the
 * scene it happened in.
 */
class ReportEvent(val name: String, val version: Int) {
    var extras: Map<String, String> = emptyMap()
        private set
    var scene: Scene? = null
        private set

    /** The scene an event happens in, known by its name (e.g. "launch_home"). */
    data class Scene(val name: String)

    fun withExtras(extras: Map<String, String>?): ReportEvent {
        this.extras = extras?.toMap() ?: emptyMap()
        return this
    }

    fun withScene(scene: Scene?): ReportEvent {
        this.scene = scene
        return this
    }

    override fun toString(): String = "ReportEvent(name=$name, version=$version, scene=${scene?.name}, extras=$extras)"

    companion object {
        /** The scene of the name. */
        fun fromName(name: String): Scene = Scene(name)
    }
}
