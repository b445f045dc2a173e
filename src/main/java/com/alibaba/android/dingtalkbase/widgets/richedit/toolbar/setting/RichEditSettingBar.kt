package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row above the rich edit toolbar that holds the current send settings (timing, mute,
 * markdown). It can fade into the content above it with a gradient background.
 */
class RichEditSettingBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var showGradient = false

    init {
        orientation = HORIZONTAL
    }

    fun isShowGradient(): Boolean = showGradient

    /** With the gradient on, the bar's background fades from transparent to the window colour. */
    fun setShowGradient(show: Boolean) {
        showGradient = show
        background = if (show) {
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(0x00FFFFFF, 0xFFFFFFFF.toInt())
            )
        } else {
            null
        }
    }
}
