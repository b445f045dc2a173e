/*
 * Stand-in for the agent SDK's text input dialog model (outside code, not served by any
 * registry): the dialog's state (the feed and session it writes to, whether it may send now, the
 * context of the interaction) and the switch into and out of sending.
 */
package com.alibaba.odyssey.input.text.model

/** What the dialog writes to and whether it may send. */
data class TextInputState(
    val feedId: String? = null,
    val sessionId: String? = null,
    val isSending: Boolean = false,
    val enabled: Boolean = true,
    val extraParams: Map<String, Any?>? = null,
    val interactContext: InteractContext? = null
) {
    /** Sending is allowed while the dialog is enabled and no message is on its way. */
    fun canSend(): Boolean = enabled && !isSending
}

/** The interaction the input answers: its intent and the user's interaction context. */
data class InteractContext(
    val intent: String? = null,
    val userInteractionContext: String? = null
)

class TextInputDialogViewModel(initial: TextInputState = TextInputState()) {

    @Volatile
    var currentState: TextInputState = initial
        private set

    fun startSending() {
        currentState = currentState.copy(isSending = true)
    }

    fun resetSendingState() {
        currentState = currentState.copy(isSending = false)
    }
}
