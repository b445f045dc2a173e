/*
 * Adds debug controls to the animation effects: a stress transition, a transition cancel, and
 * Boolean-returning toggles for the video player and frame animation.
 */
package com.alibaba.android.sharpeyes.fragment.main

interface SharpEyesMainDebugAnimationActions : SharpEyesMainAnimationEffects {
    fun playMotorTemperatureStressTransition(animationName: String, onFinish: Runnable)
    fun cancelCurrentTransition()
    fun toggleVideoPlayer(): Boolean
    fun toggleFrameAnimation(): Boolean
}
