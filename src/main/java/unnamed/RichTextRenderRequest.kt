package unnamed

/**
 * One rich-text render: the source text and everything that changes how it is drawn.
 */
data class RichTextRenderRequest(
    val source: String,
    val bizType: String = "",
    val width: Int = 0,
    val textSize: Float = 0f,
    val textColor: Int = 0,
    val linkColor: Int = 0,
    val maxLines: Int = Int.MAX_VALUE,
    val darkMode: Boolean = false
)
