package unnamed

/**
 * The version of the server's language list for automatic translation.
 */
class LanguageConfigVersionResponse(private val version: Long) {
    fun version(): Long = version
}
