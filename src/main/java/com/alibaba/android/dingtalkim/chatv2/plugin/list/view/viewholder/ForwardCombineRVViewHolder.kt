/*
 * Shows a forwarded chat history as a card with a fixed title string and the history's summary as
 * its description. The picture and the tap keep the card defaults.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a forwarded chat history: a title and the history's summary.
 */
abstract class ForwardCombineRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {

    override fun cardTitle(message: Message): CharSequence? {
        return getStringRes(R.string.last_msg_forward_combine_tip)
    }

    override fun cardDesc(message: Message): CharSequence? {
        // Any content that is not a forward gives null, and bindItem then hides the description
        // view.
        return (message.messageContent() as? MessageContent.ForwardCombineContent)?.summary()
    }
}
