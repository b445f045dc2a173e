package com.alibaba.android.sharpeyes.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.Toast

/** Shows the assistant's short notices as toasts. */
object SharpEyesToastUtil {

    /** A notice: its text, an icon, how long it shows and where. */
    data class ToastMessage(
        val text: String,
        val icon: Drawable? = null,
        val durationMs: Int = 2000,
        val gravity: Int = Gravity.CENTER
    )

    @JvmStatic
    fun show(context: Context, message: ToastMessage) {
        val toast = Toast.makeText(
            context.applicationContext,
            message.text,
            if (message.durationMs > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        )
        toast.setGravity(message.gravity, 0, 0)
        toast.show()
    }
}
