package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

/**
 * A rich-text reply received: the quoted message (in the
 * bubble's reply area) above the reply's rich text.
 */
class RichTextReplyFromRVViewHolder(initParam: InitParam, itemView: View) :
    BaseRichTextRVViewHolder(initParam, itemView) {
    override fun getLayoutId(): Int {
        return R.layout.im_chatting_item_from_rich_text_v4_card_ly
    }

    companion object FACTORY {
        fun create(initParam: InitParam): RichTextReplyFromRVViewHolder {
            return RichTextReplyFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
