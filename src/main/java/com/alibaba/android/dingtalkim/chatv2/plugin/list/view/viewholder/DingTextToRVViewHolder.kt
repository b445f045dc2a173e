package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * The bubble of a ding sent as text, sent by the user: the ding's text.
 */
class DingTextToRVViewHolder(initParam: InitParam, itemView: View) :
    TextContentRVViewHolder(initParam, itemView) {
    override fun contentText(message: Message): CharSequence {
        return (message.messageContent() as? MessageContent.TextContent)?.text() ?: ""
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): DingTextToRVViewHolder {
            return DingTextToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
