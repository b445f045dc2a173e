package unnamed

/**
 * Whether the chat input offers voice input: never in a muted group or a conversation under
 * admin review, and during a reply only where media may be sent.
 */
object RichInputRules {
    @JvmStatic
    fun canShowVoiceInput(
        hasActiveReply: Boolean,
        allowMedia: Boolean,
        hasGroupMuted: Boolean,
        isGroupMuted: Boolean,
        isAdminChecking: Boolean
    ): Boolean {
        if (hasGroupMuted || isGroupMuted || isAdminChecking) {
            return false
        }
        return !hasActiveReply || allowMedia
    }
}
