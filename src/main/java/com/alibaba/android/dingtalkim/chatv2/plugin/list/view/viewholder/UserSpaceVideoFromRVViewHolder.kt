package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.R

/** A received video file shared from the space: the thumbnail only, no send state to show. */
class UserSpaceVideoFromRVViewHolder(initParam: InitParam, itemView: View) : UserSpaceVideoRVViewHolder(initParam, itemView) {

    override fun getLayoutRes(): Int = if (ImGrayConfig.isTopicGroupEnabled()) {
        R.layout.chatting_item_from_space_video_v2
    } else {
        R.layout.chatting_item_from_space_video
    }

    /** A received file is always sent: the thumbnail stays enabled with its play button. */
    override fun updateSendState() {
        contentImage?.isEnabled = true
        playButton?.visibility = View.VISIBLE
    }

    companion object {
        fun create(initParam: InitParam): UserSpaceVideoFromRVViewHolder =
            UserSpaceVideoFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
    }
}
