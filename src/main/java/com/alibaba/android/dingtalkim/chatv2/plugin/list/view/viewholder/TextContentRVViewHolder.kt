package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.BaseMsgViewModel
import unnamed.InitParam
import unnamed.R

/**
 * A bubble that shows one text made from its message (ding texts, encrypted-message notices).
 */
abstract class TextContentRVViewHolder(initParam: InitParam, itemView: View) :
    AbsUserMsgRVViewHolder(initParam, itemView) {

    override fun getLayoutId(): Int {
        return R.layout.chatting_item_content_text
    }

    override fun bindItem(viewModel: BaseMsgViewModel) {
        super.bindItem(viewModel)
        chattingContentView?.text = contentText(viewModel.getMessage())
    }

    /** The text the bubble shows for the message. */
    abstract fun contentText(message: Message): CharSequence
}
