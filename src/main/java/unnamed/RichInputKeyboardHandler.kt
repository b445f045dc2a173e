package unnamed

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo

/**
 * Brings up the keyboard of the chat input when the user starts a reply, so the answer can be
 * typed at once. The reply it serves is kept until cleared; clearing also drops a keyboard
 * request still waiting to run.
 */
class RichInputKeyboardHandler(private val panel: RichInputPanel) {

    private var reply: MarkdownReplyInfo? = null
    private val showKeyboard = Runnable {
        if (reply != null) {
            panel.showSoftInput()
        }
    }

    /** A reply the user just started: focus the input and raise the keyboard. */
    fun bindReply(reply: MarkdownReplyInfo) {
        this.reply = reply
        panel.removeCallbacks(showKeyboard)
        panel.requestInputFocus()
        panel.postDelayed(showKeyboard, KEYBOARD_DELAY_MS)
    }

    /** A reply restored into the input (a draft or a re-edit): kept without raising the keyboard. */
    fun attach(reply: MarkdownReplyInfo) {
        this.reply = reply
    }

    fun clear() {
        reply = null
        panel.removeCallbacks(showKeyboard)
    }

    companion object {
        private const val KEYBOARD_DELAY_MS = 100L
    }
}

/** The name the reply code uses for the same handler. */
typealias ReplyKeyboardHandler = RichInputKeyboardHandler
