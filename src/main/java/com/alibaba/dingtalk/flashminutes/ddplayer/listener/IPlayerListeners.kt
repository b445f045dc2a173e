package com.alibaba.dingtalk.flashminutes.ddplayer.listener

import com.alibaba.android.dingtalk.videokit.base.IVideoKit

/**
 * Listens to a video kit's playback on behalf of the minutes player: set the kit, then register
 * and unregister.
 */
interface IPlayerListeners {
    fun setVideoKit(videoKit: IVideoKit?)

    fun register()

    fun unregister()

    fun onMediaSeekTo(mediaPosition: Int)
}
