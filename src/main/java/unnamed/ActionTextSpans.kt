/*
 * Builds a char sequence of plain prefix text, a space, the action text in a given color and,
 * optionally, a small downward triangle drawn in that same color. buildActionText appends the
 * pieces to one SpannableStringBuilder. createDropdownIcon sizes a TriangleDrawable from dp to
 * pixels and wraps it in CenteredDrawableSpan, which takes the place of the last appended space.
 * That span reports the drawable's width from getSize and reshapes the line metrics around the
 * text's vertical center. Its draw method then shifts the canvas so the triangle sits centered
 * between ascent and descent.
 */
package unnamed

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan

/**
 * 普通文字 + 操作文字（带颜色） + 可选下拉三角
 * - 三角颜色：与操作文字颜色一致
 */
object ActionTextSpans {

    /**
     * 构建文案：COMMON_TEXT + ACTION_TEXT（colored）(+ DROPDOWN)
     * @param context Context
     * @param common 前缀普通文字
     * @param action 操作文字
     * @param showDropdown 是否显示下拉三角
     * @param actionColor 操作文字及三角颜色
     */
    fun buildActionText(
        context: Context,
        common: String?,
        action: String?,
        showDropdown: Boolean,
        actionColor: Int,
    ): CharSequence {
        // A null prefix becomes empty, so the result always starts with at least the single
        // separating space.
        val sb = SpannableStringBuilder(common ?: "").append(" ")

        // 操作文字 (带颜色)
        val actionText = SpannableString(action ?: "")
        // The span covers the whole action text; with a null or empty action it has zero length
        // and colors nothing.
        actionText.setSpan(ForegroundColorSpan(actionColor), 0, actionText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        sb.append(actionText)

        // 箭头
        if (showDropdown) {
            // Two spaces are appended: the first stays as a visible gap and the second is covered
            // by the icon span.
            sb.append("  ")
            // Index of the last appended space, so the span covers exactly one character; e.g.
            // "Hi" + " " + "Go" has length 5, grows to 7, and the span covers 6..7.
            val star = sb.length - 1
            val arrowSpan = createDropdownIcon(context, actionColor)
            sb.setSpan(arrowSpan, star, sb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return sb
    }

    /** 创建下拉三角（小尺寸、与文字同色），垂直居中 */
    private fun createDropdownIcon(context: Context, tint: Int): ImageSpan {
        // Bounds are set explicitly because the span measures and draws from the drawable's
        // bounds, not from its intrinsic size.
        val widthPx = DisplayUtils.dpToPx(context, 8f)
        val heightPx = DisplayUtils.dpToPx(context, 6f)
        val drawable: Drawable = TriangleDrawable(tint, widthPx, heightPx).apply {
            setBounds(0, 0, widthPx, heightPx)
        }
        return CenteredDrawableSpan(drawable)
    }

    /** 等腰三角（向下），用于“下拉三角” */
    private class TriangleDrawable(color: Int, private val width: Int, private val height: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.style = Paint.Style.FILL
        }
        /**
         * The path is fixed at construction, with the top edge across the full width and the apex
         * at the bottom center, so later bounds changes do not rescale it.
         */
        private val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(width.toFloat(), 0f)
            lineTo(width / 2f, height.toFloat())
            close()
        }

        override fun draw(canvas: android.graphics.Canvas) {
            canvas.drawPath(path, paint)
        }
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(cf: ColorFilter?) { paint.colorFilter = cf }
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        override fun getIntrinsicWidth(): Int = width
        override fun getIntrinsicHeight(): Int = height
    }

    /** 竖向居中的 ImageSpan */
    private class CenteredDrawableSpan(private val target: Drawable) : ImageSpan(target) {
        override fun draw(
            canvas: android.graphics.Canvas,
            text: CharSequence?,
            start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int,
            paint: Paint
        ) {
            val b = target.bounds
            // Save and restore keep the translation from leaking into text drawn after the span.
            canvas.save()
            val fm = paint.fontMetricsInt
            // The drawable's top is placed at baseline plus ascent plus half the spare line
            // height; e.g. ascent -20, descent 5, height 6 gives (25-6)/2 - 20 = -11, so it spans
            // y-11 to y-5.
            val trans = y + (fm.descent - fm.ascent - b.height()) / 2 + fm.ascent
            canvas.translate(x, trans.toFloat())
            target.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int, end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            val b = target.bounds
            fm?.let {
                // The line center is measured relative to the baseline, using integer division.
                val linecenter = (it.descent - it.ascent) / 2 + it.ascent
                val drawHalf = b.height() / 2
                // Ascent/top and descent/bottom become center ± half the drawable height, so the
                // metrics this span reports cover only the icon's height around the original
                // center.
                it.ascent = linecenter - drawHalf
                it.top = it.ascent
                it.descent = linecenter + drawHalf
                it.bottom = it.descent
            }
            // Because bounds start at 0, right equals the drawable's width in pixels.
            return b.right
        }
    }
}
