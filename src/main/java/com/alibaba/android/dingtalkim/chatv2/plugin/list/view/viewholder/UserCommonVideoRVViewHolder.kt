/*
 * Shows a video's cover picture in the bubble. A tap on the bubble hands the media URL to
 * whichever installed app handles video, but only if the row may be operated.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam
import unnamed.Logger
import unnamed.R

/**
 * The bubble of a video: its cover picture; a tap plays the video in the app that handles it.
 */
open class UserCommonVideoRVViewHolder(initParam: InitParam, itemView: View) :
    ImageContentRVViewHolder(initParam, itemView) {
    override fun initItemView(view: View) {
        super.initItemView(view)
        // Makes this holder the bubble's click handler, so taps on the bubble reach onClick below.
        bubbleView?.setOnClickListener(this)
    }

    /** The cover picture kept with the video's media. */
    override fun imageUrl(message: Message): String? {
        return message.messageContent()?.attachmentExtension("coverUrl")
    }

    /**
     * A fixed string for every video; nothing is taken from the message.
     */
    override fun getMessageText(): String {
        return getStringRes(R.string.last_msg_video_text)
    }

    override fun onClick(v: View) {
        val url = (message?.messageContent() as? MessageContent.MediaContent)?.url()
        // With no URL, or with canOperate false, no player is started.
        if (TextUtils.isEmpty(url) || !canOperate()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*")
        try {
            itemView.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the type, the tap is logged and otherwise ignored.
            Logger.e("UserCommonVideoRVViewHolder", "no player for $url")
        }
    }

    companion object FACTORY {
        fun create(initParam: InitParam, isTo: Boolean): UserCommonVideoRVViewHolder {
            return UserCommonVideoRVViewHolder(initParam, ChatRowInflater.inflateFrame(initParam, isTo))
        }
    }
}
