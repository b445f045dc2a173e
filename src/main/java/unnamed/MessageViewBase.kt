package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.alibaba.wukong.im.Message

/**
 * A message shown above the chat input while the user answers or edits it (a quote): the
 * message, the text shown for it and the view a subclass builds. close() takes the view off
 * screen and tells the listener.
 */
abstract class MessageViewBase(
    private val baseContext: Context,
    private val message: Message,
    private val baseText: CharSequence?
) {
    lateinit var contentView: View

    /** Set when the message was deleted after the view was built. */
    var isDeleted: Boolean = false

    private var closeListener: (() -> Unit)? = null

    open fun getContext(): Context = baseContext

    open fun getText(): CharSequence? = baseText

    fun message(): Message = message

    /** Shows the message's current state (recalled, deleted or its text). */
    abstract fun refreshContent()

    fun setOnCloseListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    fun close() {
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        closeListener?.invoke()
    }

    fun isMessageRecalled(message: Message): Boolean = MessageUtils.isRecalled(message)

    fun isMessageDeleted(message: Message): Boolean = MessageUtils.isDeleted(message)
}
