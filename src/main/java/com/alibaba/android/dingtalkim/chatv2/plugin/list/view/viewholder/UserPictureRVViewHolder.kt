package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a picture: the picture, loaded by the app's image loader.
 */
open class UserPictureRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object {
        fun create(initParam: InitParam, isTo: Boolean): UserPictureRVViewHolder {
            return UserPictureRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
