package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted voice clip, sent by the user: its length; a tap plays it.
 */
class UserEncryptedAudioToRVViewHolder(initParam: InitParam, itemView: View) :
    AudioContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): UserEncryptedAudioToRVViewHolder {
            return UserEncryptedAudioToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
