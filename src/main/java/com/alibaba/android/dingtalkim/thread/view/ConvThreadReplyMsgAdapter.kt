/*
 * Shows the thread replies of one message as a short RecyclerView list of two-line text rows.
 * setViewModel reads the anchor message and thread info from the view model and keeps at most the
 * first two replies. When the total reply count is larger than what is shown, it puts a "more" row
 * ahead of those replies. Every row is the same EmojiconTextView, which the holder styles by item
 * type and fills through a LastMessageHelper. When an anchor message is set, a click opens the
 * thread detail: the "more" row starts at the oldest message, and a reply row starts at that
 * reply.
 */
package com.alibaba.android.dingtalkim.thread.view

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView
import com.alibaba.android.dingtalkim.chatv2.consts.FirstScreenMode
import com.alibaba.android.dingtalkim.chatv2.utils.LastMessageParam
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message

import unnamed.R
import unnamed.ConvThreadHelper
import unnamed.ConvThreadMoreItem
import unnamed.ConvThreadReplyItem
import unnamed.LastMessageHelper
import unnamed.ResourceUtils
import unnamed.ThreadMessageKey
import unnamed.UserMsgViewModel

class ConvThreadReplyMsgAdapter(private val conversation: Conversation, private val activity: DingtalkBaseActivity) : RecyclerView.Adapter<ConvThreadReplyMsgAdapter.ConvThreadMsgViewHolder>() {
    private var totalCount: Long = 0
    /**
     * Number of replies not shown, used in the "more" row's label. It is zero whenever fewer than
     * two replies are loaded or the total is not above the shown count.
     */
    private var hiddenCount: Long = 0

    /**
     * Null after setViewModel if the view model gives no anchor, and then row clicks do nothing.
     */
    private var anchorMessage: Message? = null

    /**
     * Rows actually bound: an optional "more" row first, then up to two reply rows. Its size is
     * the item count.
     */
    private val items = mutableListOf<ConvThreadBaseItem>()
    private val replyItems = mutableListOf<ThreadMessageKey>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvThreadMsgViewHolder {
        // viewType is ignored because every row uses the same two-line text view with an ellipsis
        // at the end.
        val itemView: TextView = EmojiconTextView(parent.context).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = ResourceUtils.getDrawable(parent.context,R.drawable.bg_selector_thread_reply_item)
        }
        return ConvThreadMsgViewHolder(itemView)
    }

    fun setViewModel(viewModel: UserMsgViewModel) {
        this.anchorMessage = viewModel.getAnchorMessage()
        replyItems.clear()
        // With no thread info the list is emptied and refreshed. anchorMessage is already updated,
        // but totalCount and hiddenCount keep their earlier values.
        val threadInfo = viewModel.getThreadInfo() ?: run { items.clear(); notifyDataSetChanged(); return }
        replyItems.addAll(threadInfo.replies)
        totalCount = threadInfo.totalCount
        val displayList = if (threadInfo.replies.size >= 2) {
            // 回复消息默认仅展示两条，如果多于两条则有 查看 MORE 选项
            threadInfo.replies.take(2)
        } else threadInfo.replies

        // Example: a total of 5 with 3 replies loaded shows 2 and hides 3. A total of 5 with 1
        // reply loaded gives 4 here, then the next line resets it to 0 because fewer than two
        // replies were loaded.
        hiddenCount = threadInfo.totalCount - displayList.size
        if (hiddenCount < 0 || threadInfo.replies.size < 2) hiddenCount = 0L
        items.clear()

        // The "more" row goes at position 0, so it sits above the replies.
        if (hiddenCount > 0) {
            items.add(ConvThreadMoreItem())
        }
        items.addAll(displayList.map { ConvThreadReplyItem(it) })
        // A full refresh is used because both the row count and the kinds of rows can change.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ConvThreadMsgViewHolder, position: Int) {
        val item = items.get(position)
        holder.bindItem(item)
    }


    override fun getItemCount() = items.size

    inner class ConvThreadMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView = itemView as TextView
        /**
         * Each holder has its own helper bound to its text view, so buildSummary writes a reply
         * summary straight into this row.
         */
        private val messageHelper: LastMessageHelper = LastMessageHelper(LastMessageParam(itemView.context).apply { this.textView = this@ConvThreadMsgViewHolder.textView; useDraft = true })

        private fun onItemClick(view: View, adapter: ConvThreadReplyMsgAdapter, item: ConvThreadBaseItem) {
            val anchorMessage = adapter.anchorMessage ?: return
            // These defaults apply to an item of neither known type: newest first, with anchor id
            // 0.
            var firstScreenMode = FirstScreenMode.SHOW_NEWEST
            var anchorId = 0L
            when (item) {
                is ConvThreadMoreItem -> { // more
                    firstScreenMode = FirstScreenMode.SHOW_OLDEST
                }
                is ConvThreadReplyItem -> {
                    firstScreenMode = FirstScreenMode.SHOW_ANCHOR
                    // A reply row opens the detail positioned at that reply, found by its message
                    // id.
                    anchorId = item.key.message.messageId()
                }
                else -> {
                }
            }
            ConvThreadHelper.navigateToThreadDetailWithoutNavFrom(adapter.activity,adapter.conversation,anchorMessage,firstScreenMode,anchorId)
        }

        fun bindItem(item: ConvThreadBaseItem) {
            // The listener is replaced on every bind, so a recycled view acts on the item it now
            // shows.
            textView.setOnClickListener({ onItemClick(it, this@ConvThreadReplyMsgAdapter, item) })
            when (item) {
                is ConvThreadMoreItem -> { // more
                    // Reads the adapter's current hiddenCount when the row is bound.
                    textView.text = String.format(itemView.context.resources
                            .getString(R.string.dt_im_conv_thread_check_history_msg), hiddenCount.toString())
                    // Text size and color are set in both branches because one view can be
                    // recycled between the two row kinds.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                    textView.setTextColor(ResourceUtils.getColor(itemView.context,R.color.ui_common_level3_base_color))
                }
                is ConvThreadReplyItem -> {
                    messageHelper.buildSummary(conversation, item.key.message)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    textView.setTextColor(ResourceUtils.getColor(itemView.context,R.color.ui_common_level1_base_color))
                }
                else -> {
                }
            }
        }
    }

    companion object
}
