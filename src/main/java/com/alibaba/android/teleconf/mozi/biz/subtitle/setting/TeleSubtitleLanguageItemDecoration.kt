/*
 * Draws a one-pixel divider along the bottom edge of each visible language row except the last
 * adapter item.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.R

class TeleSubtitleLanguageItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val dividerPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.ui_common_line_light_color)
    }
    /**
     * Dividers start this far from the RecyclerView's left edge and end at the row's right edge.
     */
    private val dividerInset = context.resources.getDimensionPixelSize(R.dimen.dp16).toFloat()

    /**
     * Drawn over the children, so the line sits on top of the row's own background.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // Rows without an adapter position are skipped. With three items, lines are drawn
            // under positions 0 and 1 only.
            if (position != RecyclerView.NO_POSITION && position < adapter.itemCount - 1) {
                val bottom = child.bottom.toFloat()
                c.drawRect(
                    dividerInset,
                    bottom - 1f,
                    child.right.toFloat(),
                    bottom,
                    dividerPaint
                )
            }
        }
    }
}
