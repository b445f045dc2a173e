package unnamed

/**
 * Counts the sends refused because the rich text was over its size limit.
 */
object RichTextLimitReporter {
    @JvmStatic
    fun report() {
        ControlTracker.getInstance().customEvent("im_rich_text_over_limit", emptyMap())
    }
}
