package unnamed

/**
 * An int key with a value, made by `key pairWith value`.
 */
data class IntValuePair<out B>(val first: Int, val second: B)
