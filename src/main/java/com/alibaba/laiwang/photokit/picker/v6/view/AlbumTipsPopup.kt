/*
 * Builds the content of an arrow popup showing album tips; the inflated layout is handed to
 * DtPopupWindowWithArrow, and tapping the close icon dismisses the popup.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkui.popup.DtPopupWindowWithArrow
import unnamed.R

// 相册气泡
class AlbumTipsPopup(private val anchor: View,context: Context) :
    DtPopupWindowWithArrow(context) {

    override fun createContentView(container: ViewGroup?): View {
        // Inflates with the anchor's context and attachToRoot false, so the container only
        // supplies layout params.
        val view = LayoutInflater.from(anchor.context).inflate(
            R.layout.layout_image_album_tips,
            container,
            false
        )
        view.findViewById<View>(R.id.icon_close_tips)?.setOnClickListener {
            dismiss() // Dismiss popup
        }
        return view
    }
}
