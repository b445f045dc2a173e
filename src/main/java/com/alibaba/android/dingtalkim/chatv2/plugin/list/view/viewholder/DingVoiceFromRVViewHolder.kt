package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of a ding sent as a voice clip, received: its length; a tap plays it.
 */
class DingVoiceFromRVViewHolder(initParam: InitParam, itemView: View) :
    AudioContentRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): DingVoiceFromRVViewHolder {
            return DingVoiceFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
