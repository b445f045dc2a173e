package com.alibaba.android.sharpeyes.fragment.main

/**
 * The main page's do-not-disturb overlay. The play calls animate it in or out; playDndOverlayExit
 * returns false when it cannot animate, and runs onFinished after the exit otherwise.
 */
interface SharpEyesMainModeView {
    fun isModeUiReady(): Boolean
    fun showDndOverlay()
    fun hideDndOverlay()
    fun playDndOverlayEnter()
    fun playDndOverlayExit(onFinished: Runnable): Boolean
}
