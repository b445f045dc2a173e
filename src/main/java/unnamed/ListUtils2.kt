package unnamed

/**
 * ListUtils under another name, with empty as a short form of emptyList.
 */
object ListUtils2 {

    fun <T> listOf(vararg elements: T): List<T> = ListUtils.listOf(*elements)

    fun <T> asList(vararg elements: T): List<T> = elements.asList()

    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    /** The empty list, fitting any list type (for a fallback of an unknown element type). */
    fun empty(): List<Nothing> = kotlin.collections.emptyList()
}
