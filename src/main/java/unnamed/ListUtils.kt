package unnamed

/**
 * List helpers in the manner of Kotlin's listOf and emptyList, for Java and Kotlin callers:
 * listOf and asList give a fixed-size list backed by the elements, emptyList the shared immutable
 * empty list.
 */
object ListUtils {

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = if (elements.isEmpty()) kotlin.collections.emptyList() else elements.asList()

    @JvmStatic
    fun <T> asList(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

    /** True for a null or empty collection. */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
