/*
 * Supplies the from-side layout for a mini app markdown message and turns markdown setup, content
 * rendering and click handling into no-ops. It sets the bubble container to a pressed card
 * background and the reply container to a plain card background.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.app.Activity
import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.R
import unnamed.InitParam

class MiniAppMarkdownFromRVViewHolder(initParam: InitParam, itemView: View) :
    MiniAppMarkdownRVViewHolder(initParam, itemView), View.OnClickListener {
    override fun getLayoutRes() = R.layout.chatting_item_from_mini_app_markdown_text

    override fun initMarkdownView(root: View?) = Unit

    override fun renderContent(activity: Activity?, msg: Message?, position: Int) = Unit

    override fun bindBubbleBackground() {
        container?.setBackgroundResource(R.drawable.chat_card_bg_press)
    }

    override fun bindReplyBackground() {
        container?.setBackgroundResource(R.drawable.chat_card_bg)
    }

    override fun onClick(v: View?) = Unit
}
