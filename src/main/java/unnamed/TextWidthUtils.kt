package unnamed

/** The width of text in half-width units: ASCII characters count 1, all others 2. */
object TextWidthUtils {
    @JvmStatic
    fun calcWidth(text: String?): Int = text?.sumOf { if (it <= 127.toChar()) 1 else 2 } ?: 0
}
