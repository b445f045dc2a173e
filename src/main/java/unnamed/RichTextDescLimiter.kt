package unnamed

/**
 * Keeps the description sent with a rich-text message (what conversation lists and
 * notifications show) within its length limit; the limit is the one of [getRichTextDescLimit].
 */
object RichTextDescLimiter {
    @JvmStatic
    fun limit(desc: String): String = getRichTextDescLimit(desc) ?: desc
}
