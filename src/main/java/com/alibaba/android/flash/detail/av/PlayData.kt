package com.alibaba.android.flash.detail.av

import java.io.Serializable

/**
 * What the minutes player plays: audio or video, its address and cover, duration (ms), picture
 * size and byte size.
 */
data class PlayData(
    var video: Boolean = false,
    var playUrl: String = "",
    var coverUrl: String = "",
    var duration: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var size: Long = 0L
) : Serializable
