package unnamed

/**
 * Which buttons the chat input toolbar may show for the current chat.
 */
data class ToolbarButtonParams(
    val allowAt: Boolean,
    val isVideoConfChat: Boolean,
    val allowBot: Boolean,
    val allowPlus: Boolean,
    val allowAIReply: Boolean,
    val allowTiming: Boolean,
    val allowMute: Boolean,
    val allowAddApp: Boolean
)
