package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout

/**
 * The rounded box a message tooltip is drawn in; its colour is set by the tooltip.
 */
class ToolTipLayout(context: Context) : FrameLayout(context) {
    private val box = GradientDrawable()

    init {
        box.cornerRadius = DisplayUtils.dpToPx(context, 6f).toFloat()
        val padding = DisplayUtils.dpToPx(context, 8f)
        setPadding(padding, padding, padding, padding)
        background = box
    }

    fun setLayoutColor(color: Int) {
        box.setColor(color)
        invalidate()
    }
}
