/*
 * Declares the animation effects a main-page host exposes: state refresh, a video-ready check,
 * mode and sleep setters with quiet variants, photo, compression and glow toggles, timed emotions,
 * one-shot clips and transitions.
 */
package com.alibaba.android.sharpeyes.fragment.main

import com.alibaba.android.sharpeyes.manager.ModeStateManager
import com.alibaba.android.sharpeyes.session.handler.ExpressionState

interface SharpEyesMainAnimationEffects {
    fun refreshByState()
    fun isVideoReady(): Boolean
    fun setAppModeQuiet(mode: ModeStateManager.AppMode)
    fun setSleepStateQuiet(sleeping: Boolean)
    fun setSleepState(sleeping: Boolean)
    fun setPhotoState(active: Boolean)
    fun setContentCompressed(compressed: Boolean)
    fun setListeningGlowVisible(visible: Boolean)
    fun enterTemporaryEmotion(state: ExpressionState, durationMs: Long)
    fun playOneShot(animationName: String)
    /**
     * onFinish may be null; forceRefresh and restoreLoop are passed through to the implementer
     * unchanged.
     */
    fun playTransition(animationName: String, forceRefresh: Boolean, restoreLoop: Boolean, onFinish: Runnable?)
    fun playMouthShutAnimation()
}
