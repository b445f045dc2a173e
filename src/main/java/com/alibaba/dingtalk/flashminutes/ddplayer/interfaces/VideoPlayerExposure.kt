package com.alibaba.dingtalk.flashminutes.ddplayer.interfaces

import unnamed.ProgressInfo

/**
 * The page that shows the minutes' video player: it may know the medium's duration itself, and is
 * told how far playback has come. [host] is the page showing the player now; none until one sets
 * itself.
 */
interface VideoPlayerExposure {
    /** The duration the page knows (ms), or null to take the player's. */
    val duration: Int?

    fun onProgressChange(progressInfo: ProgressInfo)

    companion object {
        private val NONE = object : VideoPlayerExposure {
            override val duration: Int? = null

            override fun onProgressChange(progressInfo: ProgressInfo) {
            }
        }

        @JvmStatic
        var host: VideoPlayerExposure = NONE
    }
}
