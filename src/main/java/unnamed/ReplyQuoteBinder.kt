/*
 * Keeps a reply's quoted summary in step with its source message. refresh recomputes the summary
 * through MessageUtils and re-renders the quote text only when the summary changed. It then posts
 * a report of the panel's new height to the callback. addAttachListener makes every attach to the
 * window trigger a refresh with id 0, which passes the id check. summary and renderedHeight hold
 * the last rendered text and the last reported height, which suppress repeat work.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder
import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.android.dingtalkim.imtools.reply.QuoteSummaryRefreshTarget
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

/**
 * 回复引用摘要的刷新目标
 *
 */
class ReplyQuoteBinder(
    private val context: Context,
    private val fm: View,
    private val tvQuoteText: TextView,
    private val sourceMessage: Message,
    private val quoteContent: BaseReplyMsgViewHolder.QuoteInfo,
    private val conversation: Conversation,
    private val fallbackOrgId: Long,
    private val replyCallback: MarkdownReplyUtils.IReplyRenderCallback?,
    initialSummary: String?
) : QuoteSummaryRefreshTarget {

    /**
     * Empty text is stored as null, so an empty summary and a missing one compare equal.
     */
    var summary: String? = normalizeSummary(initialSummary)
        private set
    private var renderedHeight = 0

    override fun sourceMid(): Long {
        return sourceMessage.messageId()
    }

    override fun refresh(messageId: Long) {
        // A non-positive id refreshes regardless of the source message
        if (messageId > 0L && messageId != sourceMessage.messageId()) {
            return
        }
        // A detached view is not re-rendered; if addAttachListener was called, the next attach
        // refreshes it.
        if (!fm.isAttachedToWindow) {
            return
        }
        val newSummary = normalizeSummary(
            MessageUtils.getQuoteSummary(conversation, sourceMessage, true, fallbackOrgId)
        )
        // TextUtils.equals treats two nulls as equal, so a summary that stays absent does not
        // re-render.
        if (TextUtils.equals(newSummary, summary)) {
            return
        }
        summary = newSummary
        // The quote's own text is rendered when the summary is null.
        MarkdownReplyUtils.renderQuoteText(
            context,
            tvQuoteText,
            quoteContent,
            newSummary ?: quoteContent.text,
            sourceMessage
        )
        scheduleHeightReport()
    }

    private fun normalizeSummary(summary: String?): String? {
        return if (TextUtils.isEmpty(summary)) null else summary
    }

    private fun scheduleHeightReport() {
        // With no callback, no height is reported. Posting runs the report later on the view's
        // message queue, after this refresh returns.
        val callback = replyCallback ?: return
        fm.post {
            reportRenderedHeight(this, callback)
        }
    }

    fun addAttachListener() {
        fm.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                refresh(0L)
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
    }

    private fun reportRenderedHeight(
        binder: ReplyQuoteBinder,
        callback: MarkdownReplyUtils.IReplyRenderCallback
    ) {
        if (!binder.fm.isAttachedToWindow) {
            return
        }
        val height = binder.fm.height
        // A zero height, or a height equal to the last reported one, is skipped; for example,
        // heights of 120 and then 120 report only once.
        if (height <= 0 || height == binder.renderedHeight) {
            return
        }
        // The height is recorded before the callback fires, so a repeat call with the same height
        // stops at the check above.
        binder.renderedHeight = height
        callback.onReplyPanelRendered(binder.sourceMessage.messageId(), height)
    }
}
