package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted video, received: its cover; a tap plays it.
 */
class UserEncryptedVideoFromRVViewHolder(initParam: InitParam, itemView: View) :
    UserCommonVideoRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserEncryptedVideoFromRVViewHolder {
            return UserEncryptedVideoFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
