/*
 * Shows a shared place as a card: a fixed location title, the place name as the description and
 * the content's url as the picture. A tap asks a map app to search for the place by its name.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.net.Uri
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam
import unnamed.R

/**
 * The bubble of a shared place: its name and map picture; a tap opens the place in a map app.
 */
class GISRVViewHolder(initParam: InitParam, itemView: View) :
    CardContentRVViewHolder(initParam, itemView) {
    override fun cardTitle(message: Message): CharSequence? {
        return getStringRes(R.string.last_msg_location_text)
    }

    override fun cardDesc(message: Message): CharSequence? {
        // Any content that is not a place gives null, which hides the description.
        return (message.messageContent() as? MessageContent.GeoContent)?.locationName()
    }

    override fun cardImageUrl(message: Message): String? {
        return (message.messageContent() as? MessageContent.GeoContent)?.url()
    }

    override fun onCardClick(message: Message) {
        // Without a place name the tap does nothing.
        val name = (message.messageContent() as? MessageContent.GeoContent)?.locationName() ?: return
        // Coordinates are not used: "West Lake" becomes geo:0,0?q=West%20Lake. When no app handles
        // the address, openUri logs it and returns.
        openUri("geo:0,0?q=" + Uri.encode(name))
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): GISRVViewHolder {
            return GISRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
