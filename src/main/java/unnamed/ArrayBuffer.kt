package unnamed

/**
 * Growable buffer backed by an array of type [Array].
 */
@PublishedApi
internal abstract class ArrayBuffer<Array> {
    abstract val storage: Array

    /**
     * By default, asks for room for one more element than size currently holds.
     */
    abstract fun ensureCapacity(requiredCapacity: Int = size + 1)

    abstract val size: Int
}
