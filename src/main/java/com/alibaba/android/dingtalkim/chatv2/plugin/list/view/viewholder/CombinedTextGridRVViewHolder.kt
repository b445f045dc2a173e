package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.animator.BaseConsecutiveClickAnimator
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import com.alibaba.wukong.im.message.MessageBuilderParam
import unnamed.InitParam

/**
 * The same text sent by several members in a row, combined into one card: the text, the grid of
 * its senders, and a +1 button that sends the text once more.
 */
class CombinedTextGridRVViewHolder(initParam: InitParam, itemView: View) :
    BaseCombinedGridRVViewHolder(initParam, itemView) {

    override fun getClickAnimator(): BaseConsecutiveClickAnimator? {
        return null
    }

    override fun onBindTop(messageList: List<Message>?) {
        plusOneView?.visibility = if (dupText(messageList).isEmpty()) View.GONE else View.VISIBLE
        btnPlusOne?.text = "+1"
    }

    override fun onBindBottom(messageList: List<Message>?) {
        tvDupText?.text = dupText(messageList)
    }

    /** Sends the row's text again, marked as a +1 of the combined row. */
    override fun onSendMessage(listener: ChatMessageSender.ChatSenderListener?) {
        val text = dupText(msgList)
        if (text.isEmpty()) {
            return
        }
        val sender = ChatMessageSender(conversation)
        val builder = MessageBuilderParam()
        builder.text = text
        val cacheInfo = HashMap<String, String>()
        cacheInfo["fromPlusOne"] = true.toString()
        cacheInfo["aggregatedMsg"] = "1"
        sender.setChatSenderListener(listener)
        sender.sendBuilderMessage(builder, cacheInfo)
    }

    private fun dupText(messageList: List<Message>?): String {
        val first = messageList?.firstOrNull() ?: return ""
        return (first.messageContent() as? MessageContent.TextContent)?.text() ?: ""
    }

    companion object FACTORY {
        fun create(initParam: InitParam): CombinedTextGridRVViewHolder {
            return CombinedTextGridRVViewHolder(initParam, ChatRowInflater.inflate(initParam, getItemLayoutId()))
        }
    }
}
