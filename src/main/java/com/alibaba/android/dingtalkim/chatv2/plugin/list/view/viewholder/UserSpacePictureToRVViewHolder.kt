package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * The bubble of a picture kept in the shared files, sent by the user: its preview.
 */
class UserSpacePictureToRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    override fun imageUrl(message: Message): String? {
        val link = message.messageContent() as? MessageContent.LinkedContent ?: return super.imageUrl(message)
        return link.picUrl()
    }

    companion object FACTORY {
        fun create(initParam: InitParam): UserSpacePictureToRVViewHolder {
            return UserSpacePictureToRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, true))
        }
    }
}
