package unnamed

/**
 * Whether the chat input may send its content as rich text: the conversation must take rich
 * text, and a message being edited keeps its own type unless the rich buttons are forced on.
 */
object RichTextSendRules {
    @JvmStatic
    fun canSend(richTextCompatible: Boolean, editingMessage: Boolean, forceButtons: Boolean): Boolean {
        if (!richTextCompatible) {
            return false
        }
        return !editingMessage || forceButtons
    }
}
