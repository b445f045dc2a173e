package com.alibaba.android.flash.utils

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/** Shows the recorder's short notices as toasts. */
object FlashToastUtil {

    /** A notice: its text, an icon-font glyph and its colour, how long it shows and where. */
    data class ToastMessage(
        val text: String,
        val icon: String? = null,
        val iconColor: Int? = null,
        val durationMs: Int = 2000,
        val gravity: Int = Gravity.CENTER
    )

    @JvmStatic
    fun show(context: Context?, message: ToastMessage) {
        val ctx = context ?: return
        val toast = Toast.makeText(
            ctx.applicationContext,
            message.text,
            if (message.durationMs > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
        toast.setGravity(message.gravity, 0, 0)
        toast.show()
    }
}
