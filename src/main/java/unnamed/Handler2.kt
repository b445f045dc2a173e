package unnamed

/**
 * Runs work on the thread it is bound to.
 */
interface Handler2 {
    fun post(runnable: Runnable): Boolean
}
