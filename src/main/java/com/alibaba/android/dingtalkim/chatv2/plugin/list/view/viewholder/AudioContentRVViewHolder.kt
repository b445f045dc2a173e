/*
 * Shows a voice message as a text bubble giving the clip's length in whole seconds, and toggles
 * playback when the bubble is tapped. A tap with no player builds a MediaPlayer on the clip's
 * address and prepares it asynchronously. A tap while a player exists, the end of the clip, or
 * recycling releases it through stopPlaying. The single player field decides whether the next tap
 * starts or stops.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.media.MediaPlayer
import android.text.TextUtils
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam
import unnamed.Logger
import unnamed.R
import java.io.IOException

/**
 * A voice bubble: the clip's length, and a tap plays the clip or stops it.
 */
abstract class AudioContentRVViewHolder(initParam: InitParam, itemView: View) :
    TextContentRVViewHolder(initParam, itemView) {
    /**
     * Set only after setup succeeds and cleared by every stop, so a non-null value means a clip is
     * loading or playing.
     */
    private var player: MediaPlayer? = null

    override fun initItemView(view: View) {
        super.initItemView(view)
        bubbleView?.setOnClickListener(this)
    }

    override fun contentText(message: Message): CharSequence {
        // Rounds up to whole seconds: 1001 ms gives (1001 + 999) / 1000 = 2, and 1000 ms gives 1.
        val seconds = (durationMillis(message) + 999) / 1000
        return getStringRes(R.string.last_msg_audio_text) + " " + seconds + "\""
    }

    /** The clip's length in milliseconds. */
    open fun durationMillis(message: Message): Long {
        return when (val content = message.messageContent()) {
            is MessageContent.AudioContent -> content.duration()
            is MessageContent.EncryptAudioContent -> content.duration()
            else -> 0L
        }
    }

    /** Where the clip is: its authorized address when it has one, else its media address. */
    open fun audioUrl(message: Message): String? {
        val content = message.messageContent()
        // The auth URL is preferred only for AudioContent; encrypted audio and every other content
        // fall back to the media URL, which is null for non-media contents.
        if (content is MessageContent.AudioContent && !TextUtils.isEmpty(content.getAuthUrl())) {
            return content.getAuthUrl()
        }
        return (content as? MessageContent.MediaContent)?.url()
    }

    override fun onClick(v: View) {
        val msg = message ?: return
        if (player != null) {
            stopPlaying()
            return
        }
        val url = audioUrl(msg)
        if (TextUtils.isEmpty(url)) {
            return
        }
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(url)
            mediaPlayer.setOnCompletionListener { stopPlaying() }
            // Playback starts only once asynchronous preparation finishes, so the tap does not
            // wait for loading.
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.prepareAsync()
            // Stored only after every setup call has returned, so an IOException leaves player
            // null and the next tap tries again.
            player = mediaPlayer
            if (isMarkReadEnabled()) {
                markMessageRead(msg)
            }
        } catch (e: IOException) {
            Logger.e("AudioContentRVViewHolder", "play failed " + e.message)
            // This player was never stored, so stopPlaying cannot reach it and it is released
            // here.
            mediaPlayer.release()
        }
    }

    private fun stopPlaying() {
        player?.release()
        player = null
    }

    override fun onRecycle() {
        super.onRecycle()
        // A recycled holder is rebound to another message, so the clip is released rather than
        // left playing for a row no longer shown.
        stopPlaying()
    }
}
