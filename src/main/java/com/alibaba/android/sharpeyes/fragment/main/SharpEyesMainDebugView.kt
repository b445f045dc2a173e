/*
 * Debug hooks for the main page host: an activity check, a text description of its state, and
 * setters for mic, nearby and playback flags.
 */
package com.alibaba.android.sharpeyes.fragment.main

interface SharpEyesMainDebugView {
    fun isDebugHostActive(): Boolean
    fun describeDebugHostState(): String
    fun setDebugMicOpen(open: Boolean)
    fun setDebugNearby(nearby: Boolean)
    fun setDebugVideoPlayerEnabled(enabled: Boolean)
    fun setDebugFrameAnimationEnabled(enabled: Boolean)
}
