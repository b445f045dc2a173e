package unnamed

/**
 * Which failed RPCs are worth one more try: a failure without a server code (the call did not get
 * through) or a network failure, and only on the first attempt.
 */
object RetryPolicy {
    private const val MAX_RETRIES = 1
    private const val ERR_NETWORK = "network_unavailable"

    @JvmStatic
    fun shouldRetry(code: String?, attempt: Int): Boolean {
        if (attempt >= MAX_RETRIES) {
            return false
        }
        return code.isNullOrEmpty() || code == ERR_NETWORK
    }
}
