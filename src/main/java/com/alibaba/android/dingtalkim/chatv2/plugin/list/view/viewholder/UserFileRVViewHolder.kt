/*
 * Shows a file as a card. The title comes from the "f_name" extension or the URL's last path
 * segment, the size is the description, and a tap opens the URL.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.text.format.Formatter
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * The bubble of a file: its name and size; a tap opens the file.
 */
class UserFileRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    override fun cardTitle(message: Message): CharSequence? {
        // Without a media URL there is no title, even when "f_name" is set.
        val url = (message.messageContent() as? MessageContent.MediaContent)?.url() ?: return null
        // For example, a URL ending in /docs/report.pdf with no "f_name" gives the title
        // "report.pdf".
        return extensionValue(message, "f_name") ?: Uri.parse(url).lastPathSegment
    }

    override fun cardDesc(message: Message): CharSequence? {
        val content = message.messageContent() as? MessageContent.MediaContent ?: return null
        // formatShortFileSize turns the byte count into a short label in the device's locale.
        return Formatter.formatShortFileSize(itemView.context, content.size())
    }

    override fun onCardClick(message: Message) {
        openUri((message.messageContent() as? MessageContent.MediaContent)?.url())
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): UserFileRVViewHolder {
            return UserFileRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
