package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a ding sent as a picture, sent by the user.
 */
class DingUserPictureToRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): DingUserPictureToRVViewHolder {
            return DingUserPictureToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
