package unnamed

/**
 * Whether a chat input part registered on a chat page's message context must unregister from it
 * when it is destroyed: it must whenever the page has a message context (its id is known), since
 * that context outlives the part.
 */
object ReleasePolicy {
    @JvmStatic
    fun shouldRelease(msgId: Long?): Boolean = msgId != null
}
