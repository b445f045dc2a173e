package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted message sent by the user, showing the text once it decrypts here.
 */
class EncryptMsgToRVViewHolderV2(initParam: InitParam, itemView: View) :
    EncryptMsgRVViewHolder(initParam, itemView) {
    override fun showsDecryptedText(): Boolean {
        return true
    }

    companion object FACTORY {
        fun create(initParam: InitParam): EncryptMsgToRVViewHolderV2 {
            return EncryptMsgToRVViewHolderV2(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
