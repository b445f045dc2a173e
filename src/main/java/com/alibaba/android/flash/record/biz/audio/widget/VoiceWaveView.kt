/*
 * Keeps a deque of levels scaled to 0..1, one per accepted frame. addFrame drops frames while the
 * wave is not running or when they arrive sooner than durationMs after the last accepted one, and
 * trims the oldest levels so the deque fits the width. onDraw lays the bars out newest-first from
 * the entry edge, each one centred vertically with its height proportional to its level. A
 * horizontal gradient across the full width fills the bars. That shader is built lazily in onDraw
 * and dropped whenever the colours or size change, so the next draw rebuilds it.
 */
package com.alibaba.android.flash.record.biz.audio.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import unnamed.VoiceFrame
import java.util.ArrayDeque

/**
 * Draws the recent loudness of a recording as a row of bars: each frame added while the wave runs
 * becomes the newest bar, which enters at the side given by the show gravity. Paused, it keeps its
 * bars; stopped, it clears them.
 */
class VoiceWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Sizes are converted from dp to pixels. At density 3, bars are 9px wide with 6px gaps, a 15px
     * step.
     */
    private val barWidth = 3f * density
    private val barGap = 2f * density
    private val minBarHeight = 2f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Oldest level at the head, newest at the tail; the values are already divided by 100.
     */
    private val levels = ArrayDeque<Float>()
    private val rect = RectF()
    /**
     * onDraw reads only the horizontal part: END or RIGHT puts the newest bar at the right edge,
     * anything else puts it at the left.
     */
    private var gravity = Gravity.START or Gravity.CENTER_VERTICAL
    private var lineType = LineType.ROUND_CORNER_GRAPH
    private var durationMs = 100
    private var startColor = 0xFF3296FA.toInt()
    private var endColor = 0xFF9B6BFF.toInt()
    private var running = false
    /**
     * Uptime of the last accepted frame. It is not reset by stop or start, so a frame within
     * durationMs of the last one accepted before a restart is still dropped.
     */
    private var lastFrameAt = 0L

    fun setShowGravity(gravity: Int) {
        this.gravity = gravity
        invalidate()
    }

    fun setLineType(type: LineType) {
        lineType = type
        invalidate()
    }

    /** The least time between two bars, in milliseconds; frames coming faster are dropped. */
    fun setDuration(durationMs: Int) {
        this.durationMs = durationMs
    }

    fun setGradientColors(startColor: Int, endColor: Int) {
        this.startColor = startColor
        this.endColor = endColor
        // Clearing the shader makes onDraw rebuild the gradient with the new colours; the old
        // shader would otherwise keep the old ones.
        paint.shader = null
        invalidate()
    }

    fun start() {
        running = true
    }

    /**
     * Only stops accepting frames; the bars stay and remain drawn.
     */
    fun pause() {
        running = false
    }

    fun stop() {
        running = false
        levels.clear()
        invalidate()
    }

    /** Adds the loudness (0 to 100) of the latest moment as the newest bar. */
    fun addFrame(frame: VoiceFrame) {
        if (!running) return
        val now = SystemClock.uptimeMillis()
        if (now - lastFrameAt < durationMs) return
        lastFrameAt = now
        // The level is clamped, then scaled: 150 becomes 100, then 1.0; 37 becomes 0.37.
        levels.addLast(frame.level.coerceIn(0L, 100L) / 100f)
        val capacity = maxBars()
        // Capacity is recomputed from the current width on each accepted frame, so after a shrink
        // the surplus oldest bars go on the next frame.
        while (levels.size > capacity) levels.removeFirst()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height defaults to 32dp unless the parent's spec fixes or limits it.
        val height = resolveSize((32 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (paint.shader == null && width > 0) {
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
        }
        val step = barWidth + barGap
        val centerY = height / 2f
        val fromEnd = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.END ||
            (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
        val radius = if (lineType == LineType.ROUND_CORNER_GRAPH) barWidth / 2f else 0f
        val count = levels.size
        levels.forEachIndexed { index, level ->
            val slot = count - 1 - index
            // Width 300, step 15: from the end, slot 0 starts at 285 and slot 2 at 255; from the
            // start, slot 0 starts at 0 and slot 2 at 30.
            val left = if (fromEnd) width - (slot + 1) * step else slot * step
            // Level 0.5 at height 96 gives half 24. Level 0 gives minBarHeight / 2, so silence
            // still shows a short bar.
            val half = maxOf(minBarHeight, level * height) / 2f
            rect.set(left, centerY - half, left + barWidth, centerY + half)
            canvas.drawRoundRect(rect, radius, radius, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = null
    }

    /**
     * Before layout the width is 0, so 64 bars are kept. Otherwise it is floor(width / step) + 1:
     * width 300 with step 15 gives 21. The extra bar falls past the far edge.
     */
    private fun maxBars(): Int = if (width <= 0) 64 else (width / (barWidth + barGap)).toInt() + 1
}
