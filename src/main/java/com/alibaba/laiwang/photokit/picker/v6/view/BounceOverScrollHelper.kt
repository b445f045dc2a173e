package com.alibaba.laiwang.photokit.picker.v6.view

import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

/**
 * Replaces a list's edge glow with a bounce: pulled past its top or bottom, the list follows the
 * finger by a fraction of the pull and springs back when let go.
 */
object BounceOverScrollHelper {
    private const val PULL_FACTOR = 0.3f
    private const val RELEASE_DURATION = 200L

    @JvmStatic
    fun attach(recyclerView: RecyclerView) {
        recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_ALWAYS
        recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                val sign = if (direction == DIRECTION_BOTTOM) -1 else 1
                return object : EdgeEffect(view.context) {
                    override fun onPull(deltaDistance: Float, displacement: Float) {
                        view.translationY += sign * deltaDistance * view.height * PULL_FACTOR
                    }

                    override fun onPull(deltaDistance: Float) {
                        onPull(deltaDistance, 0.5f)
                    }

                    override fun onRelease() {
                        view.animate().translationY(0f).setDuration(RELEASE_DURATION).start()
                    }

                    override fun onAbsorb(velocity: Int) {
                        view.animate().translationY(0f).setDuration(RELEASE_DURATION).start()
                    }

                    override fun draw(canvas: android.graphics.Canvas): Boolean = false
                }
            }
        }
    }
}
