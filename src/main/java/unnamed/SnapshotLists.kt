package unnamed

import java.util.Collections

/** Read-only lists made from the given items, unaffected by later changes to any source. */
object SnapshotLists {

    @JvmStatic
    fun <T> of(vararg items: T): List<T> = Collections.unmodifiableList(items.toMutableList())

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = of(*items)
}
