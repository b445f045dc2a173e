package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted picture sent as a reply, sent by the user.
 */
class EncryptPictureReplyToRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): EncryptPictureReplyToRVViewHolder {
            return EncryptPictureReplyToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
