package unnamed

/**
 * Compares the conversation ids a change asked for with the ids the service reports as done.
 */
object ConversationIdDiff {

    /** The requested ids the service did not report as updated, in request order, once each. */
    @JvmStatic
    fun collectFailed(requestedIds: List<String>, updatedIds: List<String>?): List<String> {
        val updated = updatedIds?.toHashSet() ?: emptySet<String>()
        return requestedIds.filter { it !in updated }.distinct()
    }
}
