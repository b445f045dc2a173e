package com.alibaba.android.dingtalk.live.guide

/**
 * What the player knows of the live being watched, for deciding whether to show a guide.
 */
interface PlayDataProvider {
    /** Whether the live may be replayed. */
    val enableReplay: Boolean

    /** How long the live lasted, in milliseconds. */
    val liveDuration: Long

    /** How many distinct viewers it had. */
    val liveUv: Int

    /** How long this user has watched it, in milliseconds. */
    val watchedTime: Long

    /** Whether this user has liked it. */
    fun hasPraised(): Boolean
}
