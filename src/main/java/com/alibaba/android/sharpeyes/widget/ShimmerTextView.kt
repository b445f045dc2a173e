/*
 * Draws the text with a moving highlight. A gradient that runs from the text color to white and
 * back spans twice the view's width, repeats horizontally and is set as the paint shader, and a
 * looping animator shifts it. The shimmer starts when the view is attached with a nonzero width or
 * is resized while attached, and it stops on detach, which also removes the shader from the paint.
 */
package com.alibaba.android.sharpeyes.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import kotlin.jvm.JvmOverloads

class ShimmerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var shimmerAnimator: ValueAnimator? = null
    private var shader: LinearGradient? = null
    private val shaderMatrix = Matrix()
    private val highlightColor = Color.WHITE

    /**
     * Needs a measured width; it reads the text color at call time, so a later color change shows
     * only after the shader is rebuilt.
     */
    private fun createShader() {
        val viewWidth = width.toFloat()
        if (viewWidth <= 0) return
        val baseColor = currentTextColor
        shader = LinearGradient(
            0f, 0f, viewWidth * 2f, 0f,
            intArrayOf(baseColor, highlightColor, baseColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.REPEAT
        )
        paint.shader = shader
    }

    private fun startShimmer() {
        // Already running, so only the shader is rebuilt for the current width.
        if (shimmerAnimator?.isRunning == true) {
            createShader()
            return
        }
        createShader()
        // With zero width there is no shader, so no animator is started.
        if (shader == null) return

        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animator: ValueAnimator ->
                val progress = animator.animatedValue as Float
                // Each 1.5s pass shifts the gradient by one full period of twice the width, for
                // example 0 to 600 for a width of 300, so the loop wraps without a visible jump.
                val translateX = progress * width * 2f
                shaderMatrix.setTranslate(translateX, 0f)
                shader?.setLocalMatrix(shaderMatrix)
                invalidate()
            }
            start()
        }
    }

    private fun stopShimmer() {
        shimmerAnimator?.cancel()
        shimmerAnimator = null
        // The paint loses its shader here, but the shader field keeps the old gradient until
        // createShader replaces it.
        paint.shader = null
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (width > 0) startShimmer()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (isAttachedToWindow) {
            startShimmer()
        }
    }
}
