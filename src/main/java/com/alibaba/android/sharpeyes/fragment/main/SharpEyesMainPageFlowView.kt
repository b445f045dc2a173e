/*
 * Page-flow operations on the main page: showing the onboarding guide with an activation callback,
 * invalidating the scene bottom image, blocking guide back, cancelling a tap sequence, showing and
 * hiding overlays, and readiness checks.
 */
package com.alibaba.android.sharpeyes.fragment.main

import androidx.fragment.app.Fragment

interface SharpEyesMainPageFlowView {
    fun isOnboardingGuideActive(): Boolean
    fun showOnboardingGuideView(onActivated: Runnable)
    fun invalidateSceneBottomImage()
    fun setDebugSubStatus(status: String)
    fun setGuideBackBlocked(blocked: Boolean)
    fun cancelPendingTapSequence()
    fun isDndOverlayShowing(): Boolean
    fun showOverlay(fragment: Fragment)
    fun hideOverlay()
    fun isMainUiReady(): Boolean
}
