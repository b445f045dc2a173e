package unnamed

/**
 * The input box around a voice-typing result when it was edited: the text before and after the
 * cursor and the whole field.
 */
data class FeedbackContext(
    val textBeforeCursor: String,
    val textAfterCursor: String,
    val fullFieldContent: String
) {
    /** The whole text of the input box. */
    val text: String
        get() = fullFieldContent
}
