/*
 * Shows a received encrypted message. It keeps the base default of not showing decrypted text, so
 * the bubble always shows the encrypted-message notice.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import unnamed.InitParam

/**
 * The bubble of an encrypted message received: the encrypted-message notice.
 */
class EncryptMsgFromRVViewHolder(initParam: InitParam, itemView: View) :
    EncryptMsgRVViewHolder(initParam, itemView) {
    companion object FACTORY {
        fun create(initParam: InitParam): EncryptMsgFromRVViewHolder {
            // false picks the frame of the receiving side.
            return EncryptMsgFromRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, false))
        }
    }
}
