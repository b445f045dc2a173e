/*
 * A text view that always reports itself as focused, so any TextView behaviour that checks
 * isFocused acts as if it had focus even when it does not.
 */
package com.alibaba.android.teleconf.mozi.panel.title

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Description: 会议信息的TextView，override了isFocused，始终返回true。
 *
 */
internal class MeetingSloganTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun isFocused(): Boolean {
        return true
    }
}
