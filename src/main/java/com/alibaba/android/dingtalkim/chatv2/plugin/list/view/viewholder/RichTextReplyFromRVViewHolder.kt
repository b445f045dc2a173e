package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.ChatBubbleDrawables
import unnamed.InitParam
import unnamed.R

/**
 * A rich-text reply received: the quoted message (in the bubble's quote area) above the reply's
 * rich text, in a bubble drawn as the reply rows draw theirs (pressed while a press is on it).
 */
class RichTextReplyFromRVViewHolder(initParam: InitParam, itemView: View) :
    BaseRichTextReplyRVViewHolder(initParam, itemView) {
    override fun getLayoutId(): Int {
        return R.layout.im_chatting_item_rich_text_reply_ly
    }

    override fun bindReplyBackground() {
        val container = contentContainer ?: return
        applyBubbleBackground(container, ChatBubbleDrawables.createChatBubbleBg(activity, false, false, createBubbleParams()))
    }

    override fun bindBubbleBackground() {
        val container = contentContainer ?: return
        applyBubbleBackground(container, ChatBubbleDrawables.createChatBubbleBg(activity, false, true, createBubbleParams()))
    }

    companion object FACTORY {
        fun create(initParam: InitParam): RichTextReplyFromRVViewHolder {
            return RichTextReplyFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
