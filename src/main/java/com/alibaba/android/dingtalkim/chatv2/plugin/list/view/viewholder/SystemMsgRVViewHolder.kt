/*
 * Shows a system notice as a centre tip, taking its text from the message's text content.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * A system notice of the conversation (members joined, name changed ...): its text.
 */
class SystemMsgRVViewHolder(initParam: InitParam, itemView: View) :
    CenterTipRVViewHolder(initParam, itemView) {
    override fun tipText(message: Message): CharSequence {
        // Content that is not a TextContent, or that has no text, gives an empty tip instead of
        // failing.
        return (message.messageContent() as? MessageContent.TextContent)?.text() ?: ""
    }

    companion object FACTORY {
        fun create(initParam: InitParam): SystemMsgRVViewHolder {
            return SystemMsgRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
