/*
 * Swaps a uid for its paired value from a fixed table, otherwise returns it unchanged.
 */
package unnamed

object UidRemapper {
    private val uidMap: MutableMap<Long, Long> = LinkedHashMap()

    init {
        uidMap[164901] = 40031112001L
    }

    fun mapUid(uid: Long): Long {
        return uidMap.get(uid) ?: uid
    }
}
