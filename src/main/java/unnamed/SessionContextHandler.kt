package unnamed

/**
 * The assistant session's conversation context. A fresh conversation resets it; the session
 * manager finds it among the session's handlers.
 */
class SessionContextHandler : BaseHandler() {

    /** Forgets the context of the previous conversation. */
    fun reset() {
        SeLogger.info(TAG, "[reset]")
        onReset()
    }

    companion object {
        private const val TAG = "SessionContextHandler"
    }
}
