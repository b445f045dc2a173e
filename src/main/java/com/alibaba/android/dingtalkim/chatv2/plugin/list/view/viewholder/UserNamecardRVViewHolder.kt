/*
 * Shows a shared contact as a card, with the name and avatar taken from the message's extensions
 * and a fixed card string as the description.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a shared contact card: the contact's name and avatar.
 */
class UserNamecardRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    override fun cardTitle(message: Message): CharSequence? {
        // Read from the "name" extension, so the title is whatever the sender stored there.
        return extensionValue(message, "name")
    }

    override fun cardDesc(message: Message): CharSequence? {
        return getStringRes(R.string.last_msg_card_text)
    }

    override fun cardImageUrl(message: Message): String? {
        // The "avatarMediaId" extension is passed on unchanged as the image URL.
        return extensionValue(message, "avatarMediaId")
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): UserNamecardRVViewHolder {
            return UserNamecardRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
