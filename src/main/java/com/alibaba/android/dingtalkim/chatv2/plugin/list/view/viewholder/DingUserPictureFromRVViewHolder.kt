/*
 * Shows a received picture ding using the image bubble's defaults; only its construction is its
 * own.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a ding sent as a picture, received.
 */
class DingUserPictureFromRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): DingUserPictureFromRVViewHolder {
            // The caller's isTo picks the side of the frame, and inflateFrame stores it on the
            // init param.
            return DingUserPictureFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
