package unnamed

/**
 * Lets through only the agent messages of the current dialog. A dialog becomes current when the
 * agent confirms it (its info message) or when [confirm] is called; messages without a dialog id
 * always pass.
 */
class DialogIdGuard {
    @Volatile
    private var confirmedDialogId: String? = null

    fun confirm(dialogId: String?) {
        if (!dialogId.isNullOrBlank()) {
            confirmedDialogId = dialogId
        }
    }

    /** Whether a message of [dialogId] is handled; a confirming message makes its dialog current. */
    fun isAccepted(dialogId: String?, confirming: Boolean): Boolean {
        if (dialogId == null) return true
        if (dialogId.isBlank()) return false
        if (confirming) {
            confirmedDialogId = dialogId
            return true
        }
        return dialogId == confirmedDialogId
    }

    fun reset() {
        confirmedDialogId = null
    }
}
