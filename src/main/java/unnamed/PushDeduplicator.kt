package unnamed

/** Remembers the last message ids seen, so a push delivered twice is handled once. */
object PushDeduplicator {
    private const val CAPACITY = 64
    private val seen = object : LinkedHashMap<String, Boolean>(CAPACITY, 0.75f, false) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Boolean>?): Boolean = size > CAPACITY
    }

    /** True the first time [messageId] is seen; false for a repeat. */
    @JvmStatic
    @Synchronized
    fun markIfNew(messageId: String): Boolean {
        if (seen.containsKey(messageId)) return false
        seen[messageId] = true
        return true
    }
}
