/*
 * A header row that shows the current history type and an arrow that flips between up and down. In
 * pad layout it gets a rounded top background and 16dp side padding once, at construction. bind
 * sets the label and routes clicks from the inner spinner layout to the inherited onClick, while
 * callers drive the arrow through setExpanded.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo
import com.alibaba.android.teleconf.home.history.ConfHistoryType
import unnamed.DensityUtils
import unnamed.R
import unnamed.ResourceUtils

/**
 * 点击展开历史记录类型下拉框
 */
class HistorySpinnerViewHolderV2(container: ViewGroup, private val padLayout: Boolean) :
    HomeBaseViewHolder<ConfHistoryInfo?>(
        LayoutInflater.from(container.context).inflate(
            R.layout.layout_conf_home_item_history_spinner_v2, container, false
        )
    ) {

    private val historyTypeView: TextView = itemView.findViewById(R.id.conf_history_type)
    private val spinnerArrow: IconFontTextView = itemView.findViewById(R.id.conf_history_spinner_arrow)

    init {
        if (padLayout) {
            itemView.setBackgroundResource(R.drawable.bg_rect_solid_fg_z1_top_corner_20)
            val x24 = DensityUtils.dp2px(itemView.context, 16f)
            itemView.setPadding(x24, itemView.paddingTop, x24, itemView.paddingBottom)
        }
    }

    override fun bind(itemData: ConfHistoryInfo?) {
        super.bind(itemData)
        itemData ?: return
        // The ALL type shows the generic history records string instead of its own title.
        historyTypeView.text = ResourceUtils.getString(
            if (itemData.historyType == ConfHistoryType.ALL) R.string.dt_conf_home_history_records
            else itemData.titleResId
        )
        // Undoes the clickable flag that the base bind set on the whole row, so that only the
        // inner spinner layout reacts to taps.
        itemView.isClickable = false
        itemView.findViewById<View>(R.id.conf_history_spinner_layout).setOnClickListener(this)
    }

    fun setExpanded(expand: Boolean) {
        spinnerArrow.text = ResourceUtils.getString(
            if (expand) R.string.ding_icons_SmallArrowUp_L_outlined
            else R.string.ding_icons_SmallArrowDown_L_outlined
        )
    }
}
