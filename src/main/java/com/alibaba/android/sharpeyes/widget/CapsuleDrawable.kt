package com.alibaba.android.sharpeyes.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A capsule (fully rounded ends) background. Each variant has its fill colour; the selected mode
 * variant also tells which text colour reads on it.
 */
class CapsuleDrawable(private val variant: Variant) : Drawable() {

    enum class Variant(val fillColor: Int, val selectedTextColor: Int?) {
        SETTING_MODE_SELECTED(0xFFFFFFFF.toInt(), 0xFF171A1D.toInt())
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = variant.fillColor }
    private val rect = RectF()

    fun hasSelectedColor(): Boolean = variant.selectedTextColor != null

    /** The text colour on this capsule; the given colour when the variant sets none. */
    fun selectedColorFor(textColor: Int): Int = variant.selectedTextColor ?: textColor

    /** The corner radius as a part of the height (0.5: round ends). */
    fun radiusRatio(): Float = RADIUS_RATIO

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val radius = rect.height() * RADIUS_RATIO
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    companion object {
        private const val RADIUS_RATIO = 0.5f
    }
}
