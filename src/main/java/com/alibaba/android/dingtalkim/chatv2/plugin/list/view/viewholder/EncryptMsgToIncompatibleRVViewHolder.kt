package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of an encrypted message sent by the user in a form this
 * version cannot decrypt: a notice saying so.
 */
class EncryptMsgToIncompatibleRVViewHolder(initParam: InitParam, itemView: View) :
    EncryptMsgRVViewHolder(initParam, itemView) {
    override fun contentText(message: Message): CharSequence {
        return getStringRes(R.string.dt_im_msg_unsupported_encrypt_hint)
    }

    companion object FACTORY {
        fun create(initParam: InitParam): EncryptMsgToIncompatibleRVViewHolder {
            return EncryptMsgToIncompatibleRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
