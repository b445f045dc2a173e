package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.R

/**
 * A row without avatar or bubble: a grey tip in the middle of the list (recalled and shielded
 * messages, system notices).
 */
abstract class CenterTipRVViewHolder(initParam: InitParam, itemView: View) :
    AbsChatRVViewHolder(initParam, itemView) {

    override fun bindItem(viewModel: BaseMsgViewModel) {
        super.bindItem(viewModel)
        chattingContentView?.text = tipText(viewModel.getMessage())
    }

    /** The tip shown for the message. */
    abstract fun tipText(message: Message): CharSequence

    companion object {
        /** The row's layout: the tip alone, centred. */
        @JvmStatic
        fun inflateRow(initParam: InitParam): View {
            return ChatRowInflater.inflate(initParam, R.layout.chatting_item_center_tip)
        }
    }
}
