/*
 * A small text label that draws its own rounded, bordered background. bindTag sets the text, the
 * text colour and the border colour on each call, and builds a new background every time.
 */
package com.alibaba.android.dingtalkim.ai

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The tag beside the name of an AI worker (a digital employee): its name in a bordered label. */
class AIWorkerTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // 4 dp of side padding in pixels, truncated; there is no vertical padding.
        val padding = (resources.displayMetrics.density * 4).toInt()
        setPadding(padding, 0, padding, 0)
    }

    fun bindTag(name: String?, textColor: Int, borderColor: Int) {
        text = name
        setTextColor(textColor)
        background = GradientDrawable().apply {
            cornerRadius = resources.displayMetrics.density * 2
            // The border is about 1 dp wide but never under 1 px; at density 0.75 the truncated
            // width of 0 becomes 1.
            setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), borderColor)
        }
    }
}
