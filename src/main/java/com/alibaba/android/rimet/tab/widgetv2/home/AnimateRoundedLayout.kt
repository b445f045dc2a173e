/*
 * A FrameLayout whose measured size and rounded background color move between start and end
 * targets as one progress value goes from 0 to 1. setTargets stores the endpoints and setProgress
 * clamps the fraction, and both request layout and a redraw. onMeasure then sizes the view and its
 * children from the current progress, and onDraw paints a fill whose corner radius is half the
 * shorter side. Call setTargets before animating, because every endpoint starts at zero.
 */
package com.alibaba.android.rimet.tab.widgetv2.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.min

/**
 *  Animates width, height and background color with a single setProgress(0..1).
 */
class AnimateRoundedLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var startWidth = 0f
    private var endWidth = 0f
    private var startHeight = 0f
    private var endHeight = 0f

    private var startColor = 0
    private var endColor = 0

    private var progress = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        // ViewGroups skip onDraw by default, so without this call the rounded fill would never be
        // painted.
        setWillNotDraw(false)
        paint.style = Paint.Style.FILL
    }

    /**
     * Sets the start and end values that setProgress interpolates between.
     */
    fun setTargets(
            startWidth: Float,
            endWidth: Float,
            startHeight: Float,
            endHeight: Float,
            startColor: Int,
            endColor: Int
    ) {
        this.startWidth = startWidth
        this.endWidth = endWidth
        this.startHeight = startHeight
        this.endHeight = endHeight
        this.startColor = startColor
        this.endColor = endColor
        requestLayout()
        invalidate()
    }

    /**
     * Linear interpolation: lerp(100f, 300f, 0.25f) returns 100 + 200 × 0.25 = 150.
     */
    private fun lerp(a: Float, b: Float, t: Float): Float {
        return a + (b - a) * t
    }

    private fun interpolateColor(a: Int, b: Int, t: Float): Int {
        // Each ARGB channel is interpolated separately and cut down by toInt, so alpha going from
        // 0 to 255 at t = 0.5 gives 127, not 128.
        return if (a == b) a else {
            val ar = Color.alpha(a)
            val rr = Color.red(a)
            val gr = Color.green(a)
            val br = Color.blue(a)
            val aa = Color.alpha(b) - ar
            val ra = Color.red(b) - rr
            val ga = Color.green(b) - gr
            val ba = Color.blue(b) - br
            Color.argb(
                (ar + aa * t).toInt(),
                (rr + ra * t).toInt(),
                (gr + ga * t).toInt(),
                (br + ba * t).toInt()
            )

        }
    }

    fun setProgress(p: Float) {
        progress = p.coerceIn(0f, 1f)
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val color = interpolateColor(startColor, endColor, progress)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        paint.color = color
        // Half the shorter side makes the short edges fully round: a 300×100 view gets radius 50.
        val r = min(width, height) / 2f
        canvas.drawRoundRect(rect, r, r, paint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = lerp(startWidth, endWidth, progress)
        val h = lerp(startHeight, endHeight, progress)
        // A non-positive interpolated size counts as no target, so the size from the parent's spec
        // is used whatever its mode.
        val outW = if (w > 0) w.toInt() else MeasureSpec.getSize(widthMeasureSpec)
        val outH = if (h > 0) h.toInt() else MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(outW, outH)
        // Children are measured with the animated size as an upper bound, so they can shrink along
        // with the layout.
        measureChildren(
            MeasureSpec.makeMeasureSpec(outW, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(outH, MeasureSpec.AT_MOST)
        )
    }
}
