package unnamed

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * One block of the meeting's developer performance overlay: a small text view showing the latest
 * performance figures handed to [update].
 */
class PerformanceInfoView(context: Context, private val viewParent: ViewGroup) {

    private val textView: TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        val padding = (4 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    fun getContentView(): View = textView

    /** Shows the figures; null or empty hides the block. */
    fun update(info: String?) {
        textView.text = info
        textView.visibility = if (info.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
