/*
 * Draws one week-view event cell from the state held in a ViewState. In rounded mode it fills a
 * shape from the background rect's top to an extended bottom. It uses a drawable resource when one
 * is set, and otherwise a path with only the two lower corners rounded. Outside rounded mode it
 * draws a plain rectangle at least radius tall, plus an optional divider at its bottom. The Path
 * field is reused and reset on each draw.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.alibaba.android.calendarui.widget.weekview.Drawer
import com.alibaba.android.calendarui.widget.weekview.ViewState

class RoundedEventDrawer(context: Context, viewState: ViewState) : Drawer {

    @JvmField
    val context: Context = context
    @JvmField
    val viewState: ViewState = viewState
    @JvmField
    val radius: Float = viewState.getCornerRadius()

    @JvmField
    var path: Path = Path()

    // 上方两个角为直角，下方两个角为圆角
    @JvmField
    val cornerRadii: FloatArray =
        floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)

    fun drawBounds(canvas: Canvas, paint: Paint) {
        val bounds = viewState.getBackgroundRect()

        // A zero-height background rect draws nothing.
        if (bounds.height() == 0f) return

        drawBackground(canvas, bounds.top, bounds.bottom, paint)
    }

    fun drawBackground(canvas: Canvas, top: Float, bottom: Float, paint: Paint) {
        // The bottom is pushed down by the spacing, so the rounded lower corners extend past the
        // given bottom. For example, bottom 100 with no bottom spacing and radius 8 gives 108.
        val bottomSpacing: Float = bottom + getSpacing()
        val backgroundRes: Int = viewState.getBackgroundRes()

        val left: Float = viewState.getEventRect().left
        val right: Float = viewState.getEventRect().right

        // A nonzero resource id draws the drawable with its bounds truncated to ints, ignoring
        // both paint and cornerRadii. If the drawable lookup returns null, nothing is drawn.
        if (backgroundRes != 0) {
            val background: Drawable? = ContextCompat.getDrawable(context, backgroundRes)
            background?.setBounds(left.toInt(), top.toInt(), right.toInt(), bottomSpacing.toInt())
            background?.draw(canvas)
        } else {
            path.reset()
            path.addRoundRect(left, top, right, bottomSpacing, cornerRadii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        }
    }

    fun getSpacing(): Float {
        val spacing: Float = viewState.getBottomSpacing()
        // Bottom spacing of zero or less falls back to the corner radius.
        return if (spacing > 0f) spacing else radius
    }

    override fun draw(canvas: Canvas) {
        val paint: Paint =
            if (viewState.isAlternatePaintEnabled()) viewState.getAlternatePaint() else viewState.getDefaultPaint()
        val eventRect: RectF = viewState.getEventRect()

        // When the event rect has zero height, drawing defers to drawBounds, which ends at the
        // background rect's bottom. Otherwise the shape runs from the background top to the
        // event's bottom.
        if (viewState.isRoundedMode()) {
            if (eventRect.height() == 0f) {
                drawBounds(canvas, paint)
            } else {
                drawBackground(canvas, viewState.getBackgroundRect().top, eventRect.bottom, paint)
            }
            return
        }

        // Events shorter than the radius are padded. For example, top 50, bottom 53 and radius 8
        // draw down to 58.
        val bottom = if (eventRect.height() < radius) (eventRect.top + radius) else eventRect.bottom
        canvas.drawRect(
            eventRect.left, eventRect.top,
            eventRect.right, bottom,
            paint
        )

        if (viewState.isDividerEnabled()) {
            // The line sits one stroke width above the event's bottom, so it is drawn inside the
            // rectangle.
            canvas.drawLine(
                eventRect.left, eventRect.bottom - viewState.getDividerPaint().strokeWidth,
                eventRect.right, eventRect.bottom - viewState.getDividerPaint().strokeWidth,
                viewState.getDividerPaint()
            )
        }
    }
}
