package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted message received, showing the text once it decrypts here.
 */
class EncryptMsgFromRVViewHolderV2(initParam: InitParam, itemView: View) :
    EncryptMsgRVViewHolder(initParam, itemView) {
    override fun showsDecryptedText(): Boolean {
        return true
    }

    companion object FACTORY {
        fun create(initParam: InitParam): EncryptMsgFromRVViewHolderV2 {
            return EncryptMsgFromRVViewHolderV2(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
