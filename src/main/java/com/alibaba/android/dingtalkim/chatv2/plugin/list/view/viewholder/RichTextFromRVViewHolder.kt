package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

/**
 * Received rich-text card holder: the rich text of the message in the incoming bubble.
 */
open class RichTextFromRVViewHolder(initParam: InitParam, itemView: View) :
    BaseRichTextRVViewHolder(initParam, itemView) {
    override fun getLayoutId(): Int {
        return R.layout.im_chatting_item_from_rich_text_v4_card_ly
    }

    companion object FACTORY {
        fun create(initParam: InitParam): RichTextFromRVViewHolder {
            return RichTextFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
