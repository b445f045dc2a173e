package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import unnamed.R

/**
 * The round check mark of an album grid cell: empty when the item is not selected, else a filled
 * circle with the item's place in the selection.
 */
class IndexedCheckBoxV6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** The place shown, from 1; 0 when unchecked. */
    var index: Int = 0
        private set

    init {
        gravity = Gravity.CENTER
        unCheck()
    }

    val isChecked: Boolean
        get() = index > 0

    fun check(index: Int) {
        this.index = index
        text = index.toString()
        setBackgroundResource(R.drawable.bg_album_v6_select_circle)
    }

    fun unCheck() {
        index = 0
        text = ""
        setBackgroundResource(R.drawable.bg_album_v6_toolbar_check_off)
    }
}
