package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a work notice (OA): its title and text, and a tap opens the notice's page.
 */
class UserOARVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    override fun cardTitle(message: Message): CharSequence? {
        return extensionValue(message, "title") ?: getStringRes(R.string.last_msg_biz_type_text)
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): UserOARVViewHolder {
            return UserOARVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
