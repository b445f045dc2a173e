package com.alibaba.android.dingtalkim.chat.input.pilot

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * The small dark tip the input pilots use to point at one of their entries; a tap on the tip or
 * outside it closes it.
 */
object PilotGuideTip {
    fun create(context: Context, textRes: Int): PopupWindow {
        val tip = TextView(context)
        tip.setText(textRes)
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        tip.setPadding(padding, padding, padding, padding)
        tip.setBackgroundColor(0xE6333333.toInt())
        tip.setTextColor(0xFFFFFFFF.toInt())
        tip.measure(0, 0)
        val window = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        tip.setOnClickListener { window.dismiss() }
        return window
    }
}
