package unnamed

/**
 * A long key with a value, made by `key withValue value`.
 */
data class LongValuePair<out B>(val first: Long, val second: B)
