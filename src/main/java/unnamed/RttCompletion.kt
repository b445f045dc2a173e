package unnamed

/**
 * Hears the end of a round-trip time probe: whether it succeeded and the time it measured (ms).
 */
fun interface RttCompletion {
    fun complete(success: Boolean, rttMillis: Long)
}
