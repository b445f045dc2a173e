package unnamed

import android.app.Activity
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyInfo
import com.alibaba.wukong.im.Message

/**
 * A reply started from the chat page: besides the replied message and its preview it keeps the
 * quote shown in the input panel and the markdown of the replied text.
 */
class ChatMarkdownReplyInfo(
    private val activity: Activity,
    message: Message,
    content: CharSequence?,
    /** The replied text as markdown, when the reply quotes markdown. */
    val markdown: String?,
    private val panel: RichInputPanel
) : MarkdownReplyInfo(message, content) {

    private var quoteText: CharSequence? = null

    fun setQuoteText(quoteText: CharSequence?) {
        this.quoteText = quoteText
    }

    /** Shows the quote (or, without one, the preview) above the input. */
    fun refreshView() {
        if (!DensityUtils.isActivityAlive(activity)) {
            return
        }
        panel.setQuoteText(quoteText ?: content)
    }
}
