package unnamed

/** Keeping values within bounds. */
object RangeUtils {
    fun coerceIn(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    fun coerceAtLeast(value: Float, min: Float): Float = value.coerceAtLeast(min)

    fun coerceAtMost(value: Float, max: Float): Float = value.coerceAtMost(max)
}
