package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

/**
 * A rich-text reply sent by the user: the quoted message (in the
 * bubble's reply area) above the reply's rich text.
 */
class RichTextReplyToRVViewHolder(initParam: InitParam, itemView: View) :
    BaseRichTextRVViewHolder(initParam, itemView) {
    override fun getLayoutId(): Int {
        return R.layout.im_chatting_item_to_rich_text_v4_card_ly
    }

    companion object FACTORY {
        fun create(initParam: InitParam): RichTextReplyToRVViewHolder {
            return RichTextReplyToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
