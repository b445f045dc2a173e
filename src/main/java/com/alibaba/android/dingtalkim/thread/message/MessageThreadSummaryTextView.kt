/*
 * A text view that, after the normal measure, narrows wrapped multi-line text to the width of its
 * widest line when its width is not fixed by the parent. The second measure passes an AT_MOST spec
 * so the text is laid out again within the smaller width.
 */
package com.alibaba.android.dingtalkim.thread.message

import android.content.Context
import android.util.AttributeSet
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconTextView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import kotlin.math.ceil
import kotlin.math.max

class MessageThreadSummaryTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EmojiconTextView(context, attrs, defStyleAttr) {
    /** Shrinks a wrapped multi-line text to the width of its widest line. */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val surgeon = surgeonFlag
        if (InstrumentAPI.support(surgeon, "2109946647")) {
            surgeon!!.`surgeon$dispatch`(
                "2109946647",
                arrayOf<Any?>(this, widthMeasureSpec, heightMeasureSpec)
            )
        } else {
            // The first measure builds the layout whose line widths are read below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            // An exact width from the parent is kept, and so is text with no layout or only one
            // line.
            if (widthMode == MeasureSpec.EXACTLY) return
            val textLayout = getLayout()
            if (textLayout == null || textLayout!!.getLineCount() <= 1) return
            var maxLineWidth = 0.0f
            for (lineIndex in 0 until textLayout!!.getLineCount()) {
                maxLineWidth = max(maxLineWidth, textLayout!!.getLineWidth(lineIndex))
            }
            // Example: line widths 180.2 and 240.6 with compound padding 12 and 12 give
            // ceil(240.6) + 24 = 265, capped at the first measured width.
            val measuredWidth = (
                ceil(maxLineWidth).toInt() + getCompoundPaddingLeft() + getCompoundPaddingRight()
            ).coerceAtMost(getMeasuredWidth())
            // Measuring again only when the result is narrower avoids a second pass that would
            // gain nothing.
            if (measuredWidth >= getMeasuredWidth()) return
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
                heightMeasureSpec
            )
        }
    }

    companion object {
        @Transient
        private var `surgeonFlag`: ISurgeon? = null
    }
}
