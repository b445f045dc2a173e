package unnamed

/**
 * A message whose text is markdown, rendered in its bubble.
 */
open class MarkdownMsgViewModel(param: ActionParam2) : UserMsgViewModel(param) {
    /** The markdown of the message. */
    fun getMarkdownText(): String? {
        return MessageTextHelper.getMarkdownText(getMessage())
    }

    /** The values the markdown's placeholders take: the message's extension. */
    fun getRenderExtra(): Map<String, String>? {
        return getMessage().extension()
    }
}
