/*
 * Shows a conference result as a card whose title is the content's "title" extension. When that
 * value is absent it falls back to the conference tip string. The description, picture and tap
 * keep the card defaults.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a conference's result: whether it ended or failed, and its text.
 */
class ConfResultRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    override fun cardTitle(message: Message): CharSequence? {
        // Only a null title falls back; an empty title string is shown as it is.
        return extensionValue(message, "title") ?: getStringRes(R.string.last_msg_conf_biz_tip)
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): ConfResultRVViewHolder {
            return ConfResultRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
