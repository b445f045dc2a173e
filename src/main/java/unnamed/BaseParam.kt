package unnamed

import com.alibaba.android.dingtalkim.adapters.BaseReplyMsgViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.BaseReplyMsgRVViewHolder
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.ReplyInfoHost

/**
 * A message that replies to (quotes) another message.
 */
open class BaseParam(param: ActionParam2) : UserMsgViewModel(param) {
    private var quoteInfo: BaseReplyMsgViewHolder.QuoteInfo? = null
    private var quoteBuilt = false

    /** The quote of the source message, built once; null when the reply's source is not at hand. */
    fun getQuoteInfo(): BaseReplyMsgViewHolder.QuoteInfo? {
        if (!quoteBuilt) {
            // A rich-text reply carries its quote beside its rich text (ReplyInfoHost).
            val content = message.messageContent()
            val reply = content as? MessageContent.ReplyMessageContent ?: (content as? ReplyInfoHost)?.getReplyInfo()
            val source = reply?.getSourceMessage()
            quoteInfo = if (source != null) BaseReplyMsgRVViewHolder.buildQuoteContent(null, message, source) else null
            quoteBuilt = true
        }
        return quoteInfo
    }
}
