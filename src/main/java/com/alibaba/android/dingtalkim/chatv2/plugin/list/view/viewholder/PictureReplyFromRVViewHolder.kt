package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a picture sent as a reply, received.
 */
class PictureReplyFromRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): PictureReplyFromRVViewHolder {
            return PictureReplyFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
