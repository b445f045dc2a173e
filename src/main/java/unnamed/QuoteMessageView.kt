/*
 * Shows a quoted message as a strip with a close button. The view inflates its layout during
 * construction and wires the close click and a tap on the quote area that jumps to the original
 * message. refreshContent picks the shown text from the message's recalled or deleted state.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkim.activities.ChatMsgBaseActivity
import com.alibaba.android.dingtalkim.views.InterceptableLinearLayout
import com.alibaba.wukong.im.Message

/**
 * used to display the quote of a message
 */
class QuoteMessageView(
    private val context: Context, message: Message, private val text: CharSequence?
) : MessageViewBase(context, message, text) {
    /**
     * Assigned in initView, so refreshContent must not run before initView has set it.
     */
    private lateinit var quoteText: TextView

    override fun getContext(): Context {
        return context
    }

    /**
     * Builds the view during construction, so contentView and quoteText are ready once the
     * constructor returns.
     */
    init {
        initView()
    }

    override fun getText(): CharSequence? {
        return text
    }

    @SuppressLint("InflateParams")
    fun initView() {
        // Inflated with a null parent, so the layout root's layout params are not applied here.
        this.contentView = LayoutInflater.from(context)
            .inflate(R.layout.im_layout_edit_msg_quote_content, null)
        contentView.setBackgroundColor(ChatBubbleDrawables.getChatBgColor(context))

        /**
         * close this quote
         */
        contentView.findViewById<View>(R.id.close).setOnClickListener { close() }
        val quoteArea = contentView.findViewById<View>(
            R.id.ll_quote_area
        ) as InterceptableLinearLayout
        quoteArea.setIntercept(true)
        /**
         * jump to anchor the original message
         */
        quoteArea.setOnClickListener {
            // Jumping needs the host to be a ChatMsgBaseActivity and the message to have a
            // conversation; otherwise the tap does nothing.
            if (context is ChatMsgBaseActivity && message().conversation() != null) {
                context.checkLoadToAnchor(
                    message().conversation().conversationId(),
                    message().messageId(), false
                )
            }
        }
        quoteText =
            quoteArea.findViewById<TextView>(R.id.tv_quote_text)
        refreshContent()
    }

    override fun refreshContent() {
        // Recalled takes precedence over deleted. Only a message in neither state shows the quoted
        // text, rendered through SpannableTextUtil.
        val isRecalled = isMessageRecalled(message())
        if (isRecalled) {
            quoteText.setText(R.string.dt_im_msg_has_recalled)
        } else if (isMessageDeleted(message()) || this.isDeleted) {
            quoteText.setText(R.string.dt_im_message_is_delete)
        } else {
            SpannableTextUtil.applyTo(
                quoteText, this.text
            )
        }
    }
}
