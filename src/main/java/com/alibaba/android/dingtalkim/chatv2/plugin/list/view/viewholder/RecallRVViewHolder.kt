/*
 * Builds the centre tip shown in place of a recalled message: the recall string with the recaller
 * filled in.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The tip left in place of a recalled message: who recalled it.
 */
class RecallRVViewHolder(initParam: InitParam, itemView: View) :
    CenterTipRVViewHolder(initParam, itemView) {
    override fun tipText(message: Message): CharSequence {
        // For the user's own message the "me" string stands in for the name; for anyone else the
        // sender's name is used.
        val who = if (isSelfMessage()) getStringRes(R.string.msg_recall_me) else getSenderName()
        return itemView.context.getString(R.string.msg_recall, who)
    }

    companion object FACTORY {
        fun create(initParam: InitParam): RecallRVViewHolder {
            return RecallRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
