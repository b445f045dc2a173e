/*
 * Builds the row for a received video message: the video row behaviour comes from the parent
 * class, and getLayoutRes swaps in the incoming layout.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam
import unnamed.R

/** A received video row (chatting_item_from_video in the incoming frame). */
class UserVideoFromRVViewHolder(param: InitParam, itemView: View) : UserVideoRVViewHolder(param, itemView) {

    override fun getLayoutRes(): Int = R.layout.chatting_item_from_video

    companion object Factory {
        /**
         * The row frame is inflated first, and the holder is then built around that ready view.
         */
        fun create(param: InitParam): UserVideoFromRVViewHolder =
            UserVideoFromRVViewHolder(param, ChatRowInflater.inflateFrame(param, false))
    }
}
