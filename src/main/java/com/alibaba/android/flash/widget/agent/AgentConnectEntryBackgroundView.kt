/*
 * Paints the view as a rounded rectangle with 20dp corners, filled by a linear gradient whose
 * colors and direction depend on the theme and the current scene. The shader is rebuilt on each
 * onDraw from the view's current size, so it follows resizes and theme changes without any stored
 * gradient state. setScene stores the scene and invalidates only on a change. The companion
 * computes the angled gradient line used by light-theme scenes other than HOME.
 */
package com.alibaba.android.flash.widget.agent

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import unnamed.R

class AgentConnectEntryBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val cornerRadius = 20f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var scene: AgentConnectEntryScene = AgentConnectEntryScene.HOME

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With a zero size there is nothing to draw, so no shader is built.
        if (width <= 0 || height <= 0) return

        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // Dark mode is checked first and wins over any scene. In the light HOME case, the gradient
        // starts at the right edge and ends 1.6491 widths to the left, so only the first 1/1.6491
        // ≈ 0.606 of it is visible, and the left edge lands between the center stop at 0.358 and
        // the end color.
        paint.shader = when {
            // The dark gradient runs horizontally from the left edge to the right edge.
            ThemeHelper.isDarkMode() -> LinearGradient(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.top,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.flash_agent_connect_bg_dark_start),
                    ContextCompat.getColor(context, R.color.ui_common_fg_z10_color)
                ),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            // The light theme outside HOME uses a three-stop gradient along the angled line from
            // gradientEndpoints.
            scene != AgentConnectEntryScene.HOME -> {
                val endpoints = gradientEndpoints(bounds.width(), bounds.height())
                LinearGradient(
                    endpoints[0],
                    endpoints[1],
                    endpoints[2],
                    endpoints[3],
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.flash_agent_connect_bg_share_light_start),
                        ContextCompat.getColor(context, R.color.flash_agent_connect_bg_share_light_center),
                        ContextCompat.getColor(context, R.color.flash_agent_connect_bg_share_light_end)
                    ),
                    floatArrayOf(0f, 0.425879f, 1f),
                    Shader.TileMode.CLAMP
                )
            }
            else -> LinearGradient(
                bounds.right,
                bounds.top,
                bounds.right - bounds.width() * 1.6491f,
                bounds.top,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.flash_agent_connect_bg_light_start),
                    ContextCompat.getColor(context, R.color.flash_agent_connect_bg_light_center),
                    ContextCompat.getColor(context, R.color.flash_agent_connect_bg_light_end)
                ),
                floatArrayOf(0.0018191742f, 0.3577103f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        // The whole view is drawn as one rounded rectangle through the shader.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint)
    }

    fun setScene(scene: AgentConnectEntryScene) {
        // Equal scenes skip the redraw, so repeated bind calls with the same scene cause no
        // invalidate.
        if (this.scene != scene) {
            this.scene = scene
            invalidate()
        }
    }

    companion object GradientHelper {
        // Start and end points of a gradient along a fixed direction, centered in the given size
        fun gradientEndpoints(width: Float, height: Float): FloatArray {
            val directionX = -0.9455186f
            val directionY = 0.32556817f
            // The direction is close to unit length, so projection is half the box's extent along
            // it. For a 200 by 100 box it is (189.1 + 32.6) / 2 ≈ 110.8, giving a start near
            // (204.8, 13.9) and an end near (-4.8, 86.1). That is a line from upper right to lower
            // left through the center, whose ends reach the perpendiculars through opposite
            // corners.
            val projection = (-width * directionX + height * directionY) / 2f
            return floatArrayOf(
                width / 2f - projection * directionX,
                height / 2f - projection * directionY,
                width / 2f + projection * directionX,
                height / 2f + projection * directionY
            )
        }
    }
}
