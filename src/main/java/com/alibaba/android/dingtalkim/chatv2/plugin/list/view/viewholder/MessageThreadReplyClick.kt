/*
 * Turns a thread reply tap into a click on the item root view. It returns false when there is no
 * root view or no click listener.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

class MessageThreadReplyClick(private val holder: AbsUserMsgRVViewHolder) : () -> Boolean {
    override fun invoke(): Boolean {
        return holder.getItemRootView()?.performClick() == true
    }
}
