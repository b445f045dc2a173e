package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted picture sent as a reply, received.
 */
class EncryptPictureReplyFromRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): EncryptPictureReplyFromRVViewHolder {
            return EncryptPictureReplyFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
