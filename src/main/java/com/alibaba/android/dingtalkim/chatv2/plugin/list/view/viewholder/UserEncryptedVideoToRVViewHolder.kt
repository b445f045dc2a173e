package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted video, sent by the user: its cover; a tap plays it.
 */
class UserEncryptedVideoToRVViewHolder(initParam: InitParam, itemView: View) :
    UserCommonVideoRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserEncryptedVideoToRVViewHolder {
            return UserEncryptedVideoToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
