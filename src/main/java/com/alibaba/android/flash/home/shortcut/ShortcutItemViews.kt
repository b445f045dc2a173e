/*
 * Builds a vertical tile in code: a 32 dp icon above a centred one-line name, with 6 dp padding.
 * Both shortcut adapters use it; they set the name and call bindIcon on each bind.
 */
package com.alibaba.android.flash.home.shortcut

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.DensityUtils

/**
 * The tile the home shortcut lists show: an icon over a one-line name.
 */
internal class ShortcutTileView(context: Context) : LinearLayout(context) {
    val iconView = ImageView(context)
    val nameView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val padding = DensityUtils.dp2px(context, 6f)
        setPadding(padding, padding, padding, padding)
        val iconSize = DensityUtils.dp2px(context, 32f)
        addView(iconView, LayoutParams(iconSize, iconSize))
        nameView.maxLines = 1
        nameView.ellipsize = TextUtils.TruncateAt.END
        nameView.gravity = Gravity.CENTER
        addView(nameView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Shows the dark icon in dark mode when there is one, else the light icon. */
    fun bindIcon(iconUrl: String?, darkIconUrl: String?) {
        // The theme is read at bind time, so a tile switches icons only when it is bound again. A
        // dark URL that is null or empty falls back to the light one.
        val url = if (ThemeHelper.isDarkMode() && !darkIconUrl.isNullOrEmpty()) darkIconUrl else iconUrl
        if (url.isNullOrEmpty()) {
            // Clearing the image keeps a recycled tile from showing the previous item's icon.
            iconView.setImageDrawable(null)
            return
        }
        val imageMagician = Doraemon.getArtifact("IMAGE") as? ImageMagician
        // If the IMAGE artifact is missing or is not an ImageMagician, the call is skipped and the
        // icon keeps whatever it showed before.
        imageMagician?.setImageDrawable(iconView, url, null)
    }
}
