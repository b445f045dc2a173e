package com.alibaba.android.dingtalkim.adapters.combinedholder.keyword

import android.view.View
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedTipRVViewHolder
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * A keyword many members sent in a row (a greeting, a cheer), combined into one tip: the keyword
 * and how many times it was sent.
 */
class CombinedKeywordRVViewHolder(initParam: InitParam, itemView: View) :
    CombinedTipRVViewHolder(initParam, itemView) {

    override fun tipText(messages: List<Message>): CharSequence {
        val keyword = messages.firstOrNull()?.let { itemText(it) } ?: return ""
        return if (messages.size > 1) "$keyword ×${messages.size}" else keyword
    }

    override fun itemText(message: Message): CharSequence {
        return (message.messageContent() as? MessageContent.TextContent)?.text() ?: ""
    }

    companion object FACTORY {
        fun create(initParam: InitParam): CombinedKeywordRVViewHolder {
            return CombinedKeywordRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
