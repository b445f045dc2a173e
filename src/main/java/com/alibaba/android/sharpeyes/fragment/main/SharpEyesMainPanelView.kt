/*
 * Rendering calls for the main panel: a settings enter animation on an optional target view, the
 * scene bottom image with a nullable url and a display mode, the scene indicator, flash
 * presentation, and compression of the main content and message areas.
 */
package com.alibaba.android.sharpeyes.fragment.main

import android.view.View
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.widget.SceneBottomImageDisplayMode

interface SharpEyesMainPanelView {
    fun playSettingEnterAnimation(target: View?)
    fun renderSceneBottomImage(url: String?, displayMode: SceneBottomImageDisplayMode)
    fun hideSceneBottomImage()
    fun renderSceneIndicator(scene: Scene?)
    fun setFlashPresentationActive(active: Boolean)
    fun setMainContentCompressed(compressed: Boolean)
    fun setMessageCompressed(compressed: Boolean)
}
