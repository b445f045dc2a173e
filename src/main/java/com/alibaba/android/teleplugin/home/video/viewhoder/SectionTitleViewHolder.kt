/*
 * Shows a section header string in a layout whose root view is itself the TextView, as the cast in
 * bind requires. Its background and padding are fixed once at construction from the two flags.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import unnamed.DensityUtils
import unnamed.R

class SectionTitleViewHolder constructor(container: ViewGroup, private val isPadLayout: Boolean, private val enableHeaderUi9: Boolean) : HomeBaseViewHolder<String>(
    LayoutInflater.from(container.context).inflate(R.layout.layout_conf_home_item_section_title, container, false)
) {

    init {
        // The pad style takes precedence, so enableHeaderUi9 matters only when isPadLayout is
        // false.
        if (isPadLayout) {
            itemView.setBackgroundResource(R.drawable.bg_rect_solid_fg_z1_top_corner_20)
            val ph = DensityUtils.dp2px(itemView.context, 16f)
            itemView.setPadding(ph, itemView.paddingTop, ph, itemView.paddingBottom)
        } else if (enableHeaderUi9) {
            itemView.setBackgroundResource(R.color.ui_common_bg_color)
        }
    }
    override fun bind(itemData: String) {
        (itemView as TextView).text = itemData
    }
}
