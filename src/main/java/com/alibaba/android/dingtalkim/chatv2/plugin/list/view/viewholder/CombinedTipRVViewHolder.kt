package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.ParamBase
import unnamed.R

/**
 * A combined row shown as a centred tip: the texts of the messages it stands for, one a line
 * (system notices sent in a burst, keywords many people sent).
 */
abstract class CombinedTipRVViewHolder(initParam: InitParam, itemView: View) :
    BaseCombinedMsgRVViewHolder(initParam, itemView) {

    override fun bindCombinedViewModel(viewModel: ParamBase) {
        super.bindCombinedViewModel(viewModel)
        val messages = getMessages()?.filterNotNull().orEmpty()
        chattingContentView?.text = tipText(messages)
    }

    /** The tip for the row's messages. */
    open fun tipText(messages: List<Message>): CharSequence {
        return messages.joinToString("\n") { itemText(it) }
    }

    /** The text one message adds to the tip. */
    abstract fun itemText(message: Message): CharSequence

    companion object {
        @JvmStatic
        fun inflateRow(initParam: InitParam): View {
            return ChatRowInflater.inflate(initParam, R.layout.chatting_item_center_tip)
        }
    }
}
