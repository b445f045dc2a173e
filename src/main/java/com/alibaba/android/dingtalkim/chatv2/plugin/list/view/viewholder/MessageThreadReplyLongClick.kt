/*
 * Routes a thread reply long press to the holder's long-click handling, with zero coordinates. It
 * uses the message content view, or the whole item view when there is none.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View

class MessageThreadReplyLongClick(
    private val holder: AbsUserMsgRVViewHolder,
    private val itemView: View,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val v: View =
            holder.messageContentView ?: itemView
        return holder.handleLongClick(v, 0f, 0f)
    }

}
