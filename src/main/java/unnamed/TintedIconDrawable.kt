/*
 * Draws one icon-font glyph, centred in its bounds, with a paint whose text size follows setSize.
 * setSize also sets the intrinsic width and height, so until it is called the drawable reports 0
 * by 0.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/** An icon of the icon font (its glyph text) drawn in one colour, centred in a square of setSize. */
class TintedIconDrawable(private val glyph: String?, color: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
    }
    private var size = 0
    private val textBounds = Rect()

    /** Drawn in the list's default colour. */
    constructor(glyph: String?, colors: ColorStateList) : this(glyph, colors.defaultColor)

    fun setSize(size: Int) {
        this.size = size
        paint.textSize = size.toFloat()
        invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun draw(canvas: Canvas) {
        val text = glyph ?: return
        val b = bounds
        paint.getTextBounds(text, 0, text.length, textBounds)
        // Text is placed by its baseline, so the glyph's measured centre is subtracted from the
        // centre of the bounds; a glyph spanning -20 to 4 has centre -8, so its baseline goes 8 px
        // below the middle.
        canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - textBounds.exactCenterY(), paint)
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
}
