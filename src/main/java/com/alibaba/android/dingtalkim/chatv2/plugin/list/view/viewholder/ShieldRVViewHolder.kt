/*
 * Shows a fixed shield tip in the centre of the chat in place of a shielded message.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The tip left in place of a message that was shielded.
 */
class ShieldRVViewHolder(initParam: InitParam, itemView: View) :
    CenterTipRVViewHolder(initParam, itemView) {
    override fun tipText(message: Message): CharSequence {
        // The tip ignores the message, so every shielded message shows the same text.
        return getStringRes(R.string.dt_message_shield_tip_message)
    }

    companion object FACTORY {
        fun create(initParam: InitParam): ShieldRVViewHolder {
            return ShieldRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
