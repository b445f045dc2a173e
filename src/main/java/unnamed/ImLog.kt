package unnamed

/**
 * Log lines of the IM pages, written to the app log under the "im" module; the parts of a line
 * are joined as text.
 */
object ImLog {
    private const val MODULE = "im"

    @JvmStatic
    fun log(tag: String, message: String) {
        AppLogger.info(MODULE, tag, message)
    }

    @JvmStatic
    fun logInfo(vararg parts: Any?) {
        AppLogger.info(MODULE, "IM", parts.joinToString(""))
    }

    fun debug(tag: String, vararg parts: Any?) {
        AppLogger.debug(tag, parts.joinToString(""))
    }
}
