package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted message sent by the user: the encrypted-message notice.
 */
class EncryptMsgToRVViewHolder(initParam: InitParam, itemView: View) :
    EncryptMsgRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): EncryptMsgToRVViewHolder {
            return EncryptMsgToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
