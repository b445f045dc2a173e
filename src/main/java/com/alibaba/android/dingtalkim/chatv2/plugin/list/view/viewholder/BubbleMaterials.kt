package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Gives a bubble a new background drawable while keeping the padding the row set on it (setting
 * a background that has padding of its own would replace it).
 */
fun View.updateBubbleMaterial(drawable: Drawable?) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    background = drawable
    setPadding(left, top, right, bottom)
}
