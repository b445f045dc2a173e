package unnamed

/** The longest summary (in characters) a rich-text message carries. */
private const val RICH_TEXT_DESC_MAX_LENGTH = 500

/**
 * The summary of a rich-text message cut to the length the conversation list shows; null stays
 * null.
 */
fun getRichTextDescLimit(desc: String?): String? {
    if (desc == null || desc.length <= RICH_TEXT_DESC_MAX_LENGTH) {
        return desc
    }
    return desc.substring(0, RICH_TEXT_DESC_MAX_LENGTH)
}
