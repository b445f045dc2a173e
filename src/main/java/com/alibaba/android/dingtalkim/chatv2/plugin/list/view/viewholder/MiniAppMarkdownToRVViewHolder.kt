/*
 * Binds the To side of the mini-app markdown row to a fixed layout. An AuthCardHelper, created
 * from the item view during initView, binds the per-message content. Touch swaps the container
 * between the pressed card drawable and the normal card drawable.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.view.View
import com.alibaba.android.dingtalkim.adapters.AuthCardHelper
import com.alibaba.wukong.im.Message
import unnamed.R
import unnamed.InitParam

class MiniAppMarkdownToRVViewHolder(initParam: InitParam, itemView: View) :
    MiniAppMarkdownRVViewHolder(initParam, itemView) {
    /**
     * Null until initMarkdownView runs from the base initView; renderContent calls it null-safely.
     */
    @JvmField
    var markdownHelper: AuthCardHelper? = null
    override fun getLayoutRes(): Int {
        return R.layout.chatting_item_to_mini_app_markdown_text_v2
    }

    override fun initMarkdownView(convertView: View?) {
        markdownHelper = AuthCardHelper.create(convertView, getItemListener())
    }

    override fun renderContent(activity: Activity?, message: Message?, position: Int) {
        markdownHelper?.bind(activity, message, isSpecialConversation)
    }

    override fun bindBubbleBackground() {
        getContainer()?.setBackgroundResource(R.drawable.chat_card_bg_press)
    }

    /**
     * Overrides the base restore, so when a touch is released the container gets the normal card
     * drawable rather than the saved bubble background.
     */
    override fun bindReplyBackground() {
        getContainer()?.setBackgroundResource(R.drawable.chat_card_bg)
    }
}
