package com.alibaba.android.sharpeyes.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager

/**
 * The guide's dimming layer: it darkens the screen and leaves holes where the guide points (given
 * as screen rectangles, or as views whose bounds are followed on each draw), with rounded corners
 * or as circles.
 */
class GuideHighlightOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private class Hole(val screenRect: Rect, val radius: Float, val circle: Boolean)

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val holes = mutableListOf<Hole>()
    private var targets: List<View> = emptyList()
    private val location = IntArray(2)
    private val local = RectF()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        applySkin(context)
    }

    /** Holes at the rectangles (screen coordinates), replacing the previous ones. */
    fun highlightRects(rects: List<Rect>, radius: Float, asCircle: Boolean) {
        targets = emptyList()
        holes.clear()
        rects.forEach { holes.add(Hole(Rect(it), radius, asCircle)) }
        invalidate()
    }

    /** One more hole at the rectangle (screen coordinates). */
    fun highlightRect(rect: Rect, radius: Float, asCircle: Boolean) {
        holes.add(Hole(Rect(rect), radius, asCircle))
        invalidate()
    }

    /** Holes that follow the views' bounds, replacing the previous holes. */
    fun setRedrawTargets(views: List<View>) {
        holes.clear()
        targets = views.toList()
        invalidate()
    }

    /** No holes: the whole screen is dimmed. */
    fun clearHighlights() {
        holes.clear()
        targets = emptyList()
        invalidate()
    }

    /** Takes the dimming colour of the current skin. */
    fun applySkin(context: Context) {
        dimPaint.color = if (SharpEyesSkinManager.getCurrentSkinColor() == "green") DIM_GREEN else DIM_DEFAULT
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        getLocationOnScreen(location)
        holes.forEach { drawHole(canvas, it.screenRect, it.radius, it.circle) }
        val target = Rect()
        val targetLocation = IntArray(2)
        targets.forEach { view ->
            view.getLocationOnScreen(targetLocation)
            target.set(targetLocation[0], targetLocation[1], targetLocation[0] + view.width, targetLocation[1] + view.height)
            drawHole(canvas, target, 0f, false)
        }
    }

    private fun drawHole(canvas: Canvas, screenRect: Rect, radius: Float, circle: Boolean) {
        local.set(
            (screenRect.left - location[0]).toFloat(),
            (screenRect.top - location[1]).toFloat(),
            (screenRect.right - location[0]).toFloat(),
            (screenRect.bottom - location[1]).toFloat()
        )
        if (circle) {
            canvas.drawCircle(local.centerX(), local.centerY(), maxOf(local.width(), local.height()) / 2f, clearPaint)
        } else {
            canvas.drawRoundRect(local, radius, radius, clearPaint)
        }
    }

    companion object {
        private const val DIM_DEFAULT = 0xB3000000.toInt()
        private const val DIM_GREEN = 0xB3001A0F.toInt()
    }
}
