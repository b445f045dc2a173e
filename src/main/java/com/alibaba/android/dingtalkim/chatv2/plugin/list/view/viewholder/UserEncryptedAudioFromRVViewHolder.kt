package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted voice clip, received: its length; a tap plays it.
 */
class UserEncryptedAudioFromRVViewHolder(initParam: InitParam, itemView: View) :
    AudioContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserEncryptedAudioFromRVViewHolder {
            return UserEncryptedAudioFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
