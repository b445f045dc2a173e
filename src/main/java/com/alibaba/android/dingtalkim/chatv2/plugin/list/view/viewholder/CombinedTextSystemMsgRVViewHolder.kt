package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * System notices sent in a burst, combined into one tip: their texts, one a line.
 */
class CombinedTextSystemMsgRVViewHolder(initParam: InitParam, itemView: View) :
    CombinedTipRVViewHolder(initParam, itemView) {

    override fun itemText(message: Message): CharSequence {
        return (message.messageContent() as? MessageContent.TextContent)?.text() ?: ""
    }

    companion object FACTORY {
        fun create(initParam: InitParam): CombinedTextSystemMsgRVViewHolder {
            return CombinedTextSystemMsgRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
