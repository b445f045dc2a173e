/*
 * Fills a card from linked content: its title, text and picture, and a tap passes the link's URL
 * to openUri.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * The bubble of a shared link: its title, text and picture; a tap opens the link.
 */
open class UserLinkRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    /**
     * Each getter here returns null when the content is not a LinkedContent.
     */
    override fun cardTitle(message: Message): CharSequence? {
        return (message.messageContent() as? MessageContent.LinkedContent)?.title()
    }

    override fun cardDesc(message: Message): CharSequence? {
        return (message.messageContent() as? MessageContent.LinkedContent)?.text()
    }

    override fun cardImageUrl(message: Message): String? {
        return (message.messageContent() as? MessageContent.LinkedContent)?.picUrl()
    }

    override fun onCardClick(message: Message) {
        // For content that is not a link the URL is null, and openUri receives it as it is.
        openUri((message.messageContent() as? MessageContent.LinkedContent)?.url())
    }

    companion object FACTORY {
        /**
         * isTo chooses between the sent frame and the received frame.
         */
        fun create(initParam: InitParam, isTo: Boolean): UserLinkRVViewHolder {
            return UserLinkRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
