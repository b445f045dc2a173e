package unnamed

/**
 * Set arithmetic on lists of conversation ids, keeping the order of the first list and each id
 * once: what a category edit adds, removes or still lacks, and the union of two id lists.
 */
object ChatSessionMapper {

    /** Ids in [selected] that [original] lacks. */
    @JvmStatic
    fun addedIds(original: Collection<String>, selected: Collection<String>): List<String> =
        selected.filter { it !in original }.distinct()

    /** Ids in [original] that [selected] no longer holds. */
    @JvmStatic
    fun removedIds(original: Collection<String>, selected: Collection<String>): List<String> =
        original.filter { it !in selected }.distinct()

    /** Ids in [ids] that [current] lacks. */
    @JvmStatic
    fun missingIds(current: Collection<String>, ids: Collection<String>): List<String> =
        ids.filter { it.isNotEmpty() && it !in current }.distinct()

    /** The ids of [first], then those of [second] not seen yet. */
    @JvmStatic
    fun mergeIds(first: Collection<String>, second: Collection<String>): List<String> =
        LinkedHashSet<String>(first).apply { addAll(second) }.toList()
}
