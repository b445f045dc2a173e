/*
 * Rebuilds a horizontal row of text tiles each time template is assigned. The old tiles are
 * removed, the view hides when the list is empty, and each template gets one tile that opens its
 * link.
 */
package com.alibaba.android.flash.home.template

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.flash.idl.model.TemplateBriefInfoModel
import unnamed.AppLogger4
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/** The minutes templates the home offers users without shortcuts; a tap opens the template. */
class FlashHomeTemplateViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var template: List<TemplateBriefInfoModel> = emptyList()
        set(value) {
            field = value
            render()
        }

    init {
        orientation = HORIZONTAL
    }

    private fun render() {
        removeAllViews()
        visibility = if (template.isEmpty()) View.GONE else View.VISIBLE
        val padding = DensityUtils.dpToPx(context, 12f)
        for (item in template) {
            val tile = TextView(context)
            tile.text = item.name
            tile.setPadding(padding, padding, padding, padding)
            tile.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color))
            tile.setBackgroundResource(R.drawable.bg_flash_fg_z2_1000)
            tile.setOnClickListener { AppLogger4.openUrl(context, item.linkUrl) }
            // A width of 0 with weight 1 splits the row equally, so three templates each take a
            // third. The half-padding margins on both sides leave a full padding between
            // neighbouring tiles and half a padding at the row's ends.
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            params.marginStart = padding / 2
            params.marginEnd = padding / 2
            addView(tile, params)
        }
    }
}
