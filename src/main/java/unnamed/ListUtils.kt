package unnamed

/**
 * Null-safe emptiness check of collections.
 */
object ListUtils {

    /** True for a null or empty collection. */
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}
