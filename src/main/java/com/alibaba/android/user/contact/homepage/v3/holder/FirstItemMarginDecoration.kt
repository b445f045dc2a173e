/*
 * Gives every RecyclerView item the same right offset, and only the item at adapter position 0 a
 * left offset.
 */
package com.alibaba.android.user.contact.homepage.v3.holder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FirstItemMarginDecoration(private val firstItemLeftMargin: Int, private val itemMargin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view);
        // Example: with arguments 16 and 8, item 0 gets left 16 and right 8, and later items get
        // left 0 and right 8. NO_POSITION falls to the else branch.
        if (index == 0) {
            outRect.left = firstItemLeftMargin
            outRect.right = itemMargin
        } else {
            outRect.left = 0
            outRect.right = itemMargin
        }
    }
}
