/*
 * Draws a pill-shaped on/off switch on top of CheckBox state, and the look of its fill and thumb
 * depends on the skin id from SharpEyesSkinManager. A single progress value, from 0 for off to 1
 * for on, sets both the thumb position and the opacity of the fill layers. User toggles animate
 * that value, while programmatic setChecked calls jump straight to the end value. Track geometry
 * and gradient shaders are built in onSizeChanged and rebuilt by refreshSkin when the skin id
 * changes. onDraw then layers them with one shared Paint that every draw helper resets before use.
 */
package com.alibaba.android.sharpeyes.widget.setting

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.CheckBox
import android.widget.Switch

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/** A self-drawn switch that follows the active SharpEyes skin. */
class SharpEyesGradientSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CheckBox(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val trackRect = RectF()
    private val thumbRect = RectF()
    private val clipPath = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val interpolator: Interpolator = FastOutSlowInInterpolator()

    /**
     * Gradient layers for the filled track, built per skin by buildShaders; drawShaderLayer skips
     * a null entry, which is how a skin leaves out a layer.
     */
    private var trackShader: Shader? = null
    private var glowShader: Shader? = null
    private var highlightShader: Shader? = null
    private var shadeShader: Shader? = null
    private var sheenShader: Shader? = null
    /**
     * Overlay that tints the thumb as the switch turns on; it spans min(24 dp, height) vertically,
     * centred, and is rebuilt only on size change, not on skin change.
     */
    private var thumbShader: Shader? = null
    private var animator: ValueAnimator? = null
    /**
     * Skin id the current shaders were built for; refreshSkin compares the manager's id against it
     * and does nothing when they match.
     */
    private var skinName = SharpEyesSkinManager.getCurrentSkinId()
    /**
     * 0 means off, 1 means on, and values in between occur while animating; both thumb travel and
     * fill opacity read it.
     */
    private var progress = if (isChecked) 1f else 0f
    /**
     * True only while toggle() runs, which tells setChecked that the change came from a click and
     * should animate.
     */
    private var toggling = false
    /**
     * Stays false while the CheckBox constructor runs, because Kotlin initialises these fields
     * only after the superclass constructor returns; setChecked uses it to ignore calls made that
     * early.
     */
    private var ready = false

    init {
        // Prevent CheckBox drawables or padding from leaking into the custom track.
        buttonDrawable = null
        background = null
        text = null
        setPadding(0, 0, 0, 0)
        minWidth = 0
        minHeight = 0
        setMinimumWidth(0)
        setMinimumHeight(0)
        isClickable = true
        isFocusable = true
        progress = if (isChecked) 1f else 0f
        ready = true
    }

    fun refreshSkin() {
        val currentSkinName = SharpEyesSkinManager.getCurrentSkinId()
        if (skinName == currentSkinName) return

        skinName = currentSkinName
        // Before the first layout, width and height are 0, and onSizeChanged builds the shaders
        // for the new skin later.
        if (width > 0 && height > 0) buildShaders(width.toFloat(), height.toFloat())
        invalidate()
    }

    /**
     * onDraw reads isEnabled for its 40% dimming, so state changes must trigger a redraw.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun setChecked(checked: Boolean) {
        // Must be captured before super.setChecked, which updates isChecked.
        val changed = checked != isChecked
        super.setChecked(checked)
        if (!ready || !changed) return

        val targetProgress = if (isChecked) 1f else 0f
        // Animates only for a click-driven toggle on a view that is laid out and attached;
        // otherwise any running animation is cancelled so its updates can't overwrite the snapped
        // progress.
        if (toggling && isLaidOut && isAttachedToWindow) {
            animateTo(targetProgress)
        } else {
            animator?.cancel()
            progress = targetProgress
            invalidate()
        }
    }

    override fun toggle() {
        toggling = true
        // The finally block clears the flag even if super.toggle throws, so later programmatic
        // setChecked calls don't animate.
        try {
            super.toggle()
        } finally {
            toggling = false
        }
    }

    /**
     * Reports the widget to accessibility services as a Switch instead of a CheckBox.
     */
    override fun getAccessibilityClassName(): CharSequence = Switch::class.java.name

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps these preferred sizes unless the parent's spec forces or caps them;
        // for example, at density 3 the request is 168×84 px.
        val preferredWidth = dp(56f).roundToInt()
        val preferredHeight = dp(28f).roundToInt()
        setMeasuredDimension(
            View.resolveSize(preferredWidth, widthMeasureSpec),
            View.resolveSize(preferredHeight, heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-sized view keeps its previous geometry and shaders.
        if (w <= 0 || h <= 0) return

        val width = w.toFloat()
        val height = h.toFloat()
        trackRect.set(0f, 0f, width, height)
        clipPath.reset()
        // A corner radius of half the height makes the clip a full pill; onDraw clips the gradient
        // layers to it because drawShaderLayer fills a plain rectangle.
        clipPath.addRoundRect(trackRect, height / 2f, height / 2f, Path.Direction.CW)
        buildShaders(width, height)

        val thumbSize = min(dp(24f), height)
        val thumbTop = (height - thumbSize) / 2f
        thumbShader = LinearGradient(
            0f,
            thumbTop,
            0f,
            thumbTop + thumbSize,
            0xFFF5F5F5.toInt(),
            0xFFEAFFFC.toInt(),
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        // A disabled switch draws every part at 40% of its normal alpha.
        val enabledAlpha = if (isEnabled) 1f else 0.40f
        val currentProgress = progress.coerceIn(0f, 1f)

        // The faint base track is always drawn, even when the switch is off.
        drawSolidRoundRect(
            canvas,
            trackRect,
            trackRect.height() / 2f,
            0x1AF5F5F5,
            enabledAlpha
        )

        if (currentProgress > 0f) {
            // The qianwen skin fills with one opaque solid colour instead of gradients, since
            // buildShaders leaves all of its shaders null.
            if (skinName == SKIN_QIANWEN) {
                drawSolidRoundRect(
                    canvas,
                    trackRect,
                    trackRect.height() / 2f,
                    0xFF34D271.toInt(),
                    currentProgress * enabledAlpha
                )
            } else {
                val layerCount = canvas.save()
                canvas.clipPath(clipPath)
                val alpha = currentProgress * enabledAlpha
                drawShaderLayer(canvas, trackShader, trackRect, alpha)
                drawShaderLayer(canvas, glowShader, trackRect, alpha)
                drawShaderLayer(canvas, highlightShader, trackRect, alpha)
                drawShaderLayer(canvas, shadeShader, trackRect, alpha)
                drawShaderLayer(canvas, sheenShader, trackRect, alpha)
                canvas.restoreToCount(layerCount)
            }
        }

        val padding = dp(2f)
        val thumbWidth = min(dp(32f), width - padding * 2f)
        val thumbHeight = min(dp(24f), height - padding * 2f)
        // The thumb travels from the left padding to width minus padding minus thumb width. For
        // example, a 56×28 px view gives a 32×24 thumb and 20 px of travel, so at progress 0.5
        // thumbLeft = 2 + 10 = 12.
        val thumbLeft = padding + (width - padding - thumbWidth - padding) * currentProgress
        val thumbTop = (height - thumbHeight) / 2f
        thumbRect.set(thumbLeft, thumbTop, thumbWidth + thumbLeft, thumbTop + thumbHeight)

        val thumbRadius = thumbHeight / 2f
        // The opaque base thumb is drawn first, and the thumb gradient fades in over it as
        // progress rises.
        drawSolidRoundRect(canvas, thumbRect, thumbRadius, 0xFFF5F5F5.toInt(), enabledAlpha)
        if (currentProgress > 0f) {
            paint.reset()
            paint.isAntiAlias = true
            paint.isDither = true
            paint.shader = thumbShader
            paint.alpha = (currentProgress * 255f * enabledAlpha).roundToInt()
                .coerceIn(0, 255)
            canvas.drawRoundRect(thumbRect, thumbRadius, thumbRadius, paint)
        }
    }

    override fun onDetachedFromWindow() {
        // Snaps to the final state so a reattached switch doesn't resume from a half-finished
        // position.
        animator?.cancel()
        animator = null
        progress = if (isChecked) 1f else 0f
        super.onDetachedFromWindow()
    }

    private fun animateTo(targetProgress: Float) {
        animator?.cancel()
        // Starting from the current progress lets a toggle reversed mid-animation turn back
        // smoothly instead of jumping to an end.
        val nextAnimator = ValueAnimator.ofFloat(progress, targetProgress).apply {
            duration = 180L
            interpolator = this@SharpEyesGradientSwitchView.interpolator
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }
        nextAnimator.start()
        animator = nextAnimator
    }

    private fun dp(value: Float): Float = value * density

    private fun buildShaders(width: Float, height: Float) {
        // Any skin id other than wukong and qianwen gets the set from buildQianwenShaders.
        when (skinName) {
            SKIN_WUKONG -> buildWukongShaders(width, height)
            SKIN_QIANWEN -> clearShaders()
            else -> buildQianwenShaders(width, height)
        }
    }

    private fun buildWukongShaders(width: Float, height: Float) {
        // These positions run past 0..1, so coordinateStart and coordinateEnd extend the gradient
        // line and createAngledGradient rescales the positions to fit.
        trackShader = createAngledGradient(
            width,
            height,
            angleDegrees = 205f,
            colors = intArrayOf(0xFF521800.toInt(), 0xFF9E4200.toInt(), 0x21E17218),
            positions = floatArrayOf(-0.01f, 0.69f, 1.13f),
            coordinateStart = -0.01f,
            coordinateEnd = 1.13f
        )
        glowShader = null
        highlightShader = LinearGradient(
            0f,
            0f,
            0f,
            height,
            intArrayOf(0x00FFC875, 0x3CFFDE9D),
            floatArrayOf(0.41f, 0.99f),
            Shader.TileMode.CLAMP
        )
        shadeShader = LinearGradient(
            0f,
            0f,
            0f,
            height * 0.65f,
            intArrayOf(0x1AFFFFFF, 0x00FFFFFF),
            null,
            Shader.TileMode.CLAMP
        )
        sheenShader = LinearGradient(
            0f,
            height * 0.35f,
            0f,
            height,
            intArrayOf(0x00FFDA1F, 0x4DFFDA1F),
            null,
            Shader.TileMode.CLAMP
        )
    }

    private fun buildQianwenShaders(width: Float, height: Float) {
        trackShader = LinearGradient(
            0f,
            0f,
            0f,
            height,
            intArrayOf(0xFF2C48FF.toInt(), 0xFF2582F3.toInt(), 0xFF14BAF2.toInt()),
            floatArrayOf(0f, 0.48f, 0.99f),
            Shader.TileMode.CLAMP
        )
        glowShader = createAngledGradient(
            width,
            height,
            angleDegrees = 218f,
            colors = intArrayOf(
                0xFF0F25B3.toInt(),
                0xFF1764C1.toInt(),
                0x2114BAF2,
                0x0084888F
            ),
            positions = floatArrayOf(0.1f, 0.58f, 0.979f, 0.98f)
        )
        highlightShader = LinearGradient(
            0f,
            0f,
            0f,
            height,
            intArrayOf(0x009DF2FF, 0x3C9DF2FF),
            floatArrayOf(0.42f, 0.99f),
            Shader.TileMode.CLAMP
        )
        shadeShader = LinearGradient(
            0f,
            height * 0.35f,
            0f,
            height,
            intArrayOf(0x0014DEF2, 0x4D14DEF2),
            null,
            Shader.TileMode.CLAMP
        )
        sheenShader = null
    }

    private fun clearShaders() {
        trackShader = null
        glowShader = null
        highlightShader = null
        shadeShader = null
        sheenShader = null
    }

    private fun createAngledGradient(
        width: Float,
        height: Float,
        angleDegrees: Float,
        colors: IntArray,
        positions: FloatArray,
        coordinateStart: Float = 0f,
        coordinateEnd: Float = 1f
    ): LinearGradient {
        // Angle 0 points up and the angle grows clockwise: the direction is (sin, -cos) because
        // canvas y grows downward.
        val radians = Math.toRadians(angleDegrees.toDouble())
        val directionX = sin(radians).toFloat()
        val directionY = -cos(radians).toFloat()
        // Half the length of the gradient line through the centre, long enough that positions 0
        // and 1 reach opposite corners.
        val halfProjection =
            abs(directionX) * width / 2f + abs(directionY) * height / 2f
        // This is the point at position 0, reached by moving back from the centre by half the
        // line. For example, at 180° the direction is (0, 1) and halfProjection = height/2, so the
        // point is (width/2, 0) and the gradient runs top to bottom over a length equal to height.
        val centerX = width / 2f - directionX * halfProjection
        val centerY = height / 2f - directionY * halfProjection
        val gradientLength = halfProjection * 2f
        val coordinateRange = coordinateEnd - coordinateStart
        // Remaps positions into 0..1 over the extended line; for wukong's range -0.01..1.13
        // (length 1.14), 0.69 becomes 0.70/1.14 ≈ 0.614 and the ends become 0 and 1.
        val effectivePositions = if (coordinateStart == 0f && coordinateEnd == 1f) {
            positions
        } else {
            FloatArray(positions.size) { index ->
                (positions[index] - coordinateStart) / coordinateRange
            }
        }
        return LinearGradient(
            centerX + directionX * gradientLength * coordinateStart,
            centerY + directionY * gradientLength * coordinateStart,
            centerX + directionX * gradientLength * coordinateEnd,
            centerY + directionY * gradientLength * coordinateEnd,
            colors,
            effectivePositions,
            Shader.TileMode.CLAMP
        )
    }

    private fun drawShaderLayer(
        canvas: Canvas,
        shader: Shader?,
        rect: RectF,
        alpha: Float
    ) {
        if (shader == null) return
        // The Paint is shared by all draws, so reset clears the shader, colour and alpha left by
        // the previous layer.
        paint.reset()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.shader = shader
        // Paint alpha scales the shader's own colours, so every layer fades together with
        // progress.
        paint.alpha = (alpha * 255f).roundToInt().coerceIn(0, 255)
        canvas.drawRect(rect, paint)
    }

    private fun drawSolidRoundRect(
        canvas: Canvas,
        rect: RectF,
        cornerRadius: Float,
        color: Int,
        alphaMultiplier: Float
    ) {
        paint.reset()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.shader = null
        paint.color = color
        // Multiplies the colour's own alpha instead of replacing it; for example, the base track's
        // 0x1A (26) at the disabled factor of 0.40 becomes 10.
        paint.alpha = (Color.alpha(color) * alphaMultiplier)
            .roundToInt()
            .coerceIn(0, 255)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    companion object {
        private const val SKIN_WUKONG = "wukong"
        private const val SKIN_QIANWEN = "qianwen"
    }
}
