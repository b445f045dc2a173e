package unnamed

/**
 * allowMute and allowAIReply stay false unless a caller passes them explicitly.
 */
data class RichInputToolbarContext(
    val allowAt: Boolean,
    val isVideoConfChat: Boolean,
    val isReplyingDing: Boolean,
    val allowRichEditButtons: Boolean,
    val enableVoiceMixInput: Boolean,
    val allowTiming: Boolean,
    val allowMute: Boolean = false,
    val allowAIReply: Boolean = false,
)
