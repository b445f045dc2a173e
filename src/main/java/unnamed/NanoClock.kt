package unnamed

/**
 * A clock implementation which returns the current time in nanoseconds according to [System.nanoTime].
 */
object NanoClock : Clock() {
    /**
     * Values are only meaningful as differences between two calls.
     */
    override fun nanoTime(): Long {
        return System.nanoTime()
    }
}
