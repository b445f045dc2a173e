/*
 * A tab strip that lists every history type from ConfHistoryUtils.getHistoryInfoList and marks the
 * bound one as selected. The tabs are inflated once in init, kept in tabViews in list order, and
 * reused on every bind, which only restyles them. A tap on a tab, unless debounced, reports its
 * type through onTypeSelectedListener. The holder never changes the selection itself, so the owner
 * must rebind with the new item. Pad and phone layouts differ only in background and padding.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.teleconf.home.history.ConfHistoryType
import unnamed.ConfHistoryUtils
import unnamed.DensityUtils
import unnamed.PageDebounceUtil
import unnamed.R
import java.util.LinkedHashMap

class HistoryTabViewHolderV2(container: ViewGroup, private val padLayout: Boolean) :
    HomeBaseViewHolder<com.alibaba.android.teleconf.home.history.ConfHistoryInfo?>(
        LayoutInflater.from(container.context).inflate(
            R.layout.layout_conf_home_item_history_tab, container, false
        )
    ) {

    private val tabContainer: LinearLayout = itemView.findViewById(R.id.conf_history_tab_container)
    /**
     * Insertion order follows the list. A duplicate type would replace the earlier map entry,
     * while both views stay in the container.
     */
    private val tabViews: LinkedHashMap<ConfHistoryType, View> = linkedMapOf()
    var onTypeSelectedListener: ((ConfHistoryType) -> Unit)? = null

    init {
        if (padLayout) {
            itemView.setBackgroundResource(R.drawable.bg_rect_solid_fg_z1_top_corner_20)
            val x24 = DensityUtils.dp2px(itemView.context, 16f)
            itemView.setPadding(x24, itemView.paddingTop, x24, itemView.paddingBottom)
        } else {
            itemView.setBackgroundResource(R.drawable.bg_conf_history_tab_top_gap)
            itemView.setPadding(
                /* left = */ itemView.paddingLeft,
                /* top = */ itemView.paddingTop + DensityUtils.dp2px(itemView.context, 20f),
                /* right = */ itemView.paddingRight,
                /* bottom = */ itemView.paddingBottom,
            )
        }
        buildTabs()
    }

    override fun bind(itemData: com.alibaba.android.teleconf.home.history.ConfHistoryInfo?) {
        // Skips super.bind, so the row itself gets no click or long-click listener and only the
        // tabs respond. Null data selects the ALL tab.
        this.itemData = itemData
        val historyType = itemData?.historyType ?: ConfHistoryType.ALL
        tabViews.forEach { (type, tabView) ->
            val isSelected = type == historyType
            val tabTextView = tabView.findViewById<TextView>(R.id.conf_history_tab_text)
            val tabTextColorResId = if (isSelected) R.color.ui_common_level1_base_color
            else R.color.ui_common_level2_base_color
            tabTextView.setTextColor(ContextCompat.getColor(itemView.context, tabTextColorResId))
            tabTextView.paint.isFakeBoldText = isSelected
            // INVISIBLE rather than GONE keeps the indicator's space, so the tabs do not shift
            // when the selection moves.
            tabView.findViewById<View>(R.id.conf_history_tab_indicator).visibility =
                if (isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun buildTabs() {
        ConfHistoryUtils.getHistoryInfoList().forEach {
            val type: ConfHistoryType = it.historyType
            val tabItemView =
                LayoutInflater.from(itemView.context).inflate(R.layout.layout_conf_home_item_history_tab_item, tabContainer, false)
            tabItemView.findViewById<TextView>(R.id.conf_history_tab_text).text = itemView.context.getString(it.titleResId)
            tabItemView.setOnClickListener { view ->
                onTabClick(type, view)
            }
            if (padLayout) {
                // Pad layout gives each tab 10dp of horizontal padding.
                val x20 = DensityUtils.dp2px(itemView.context, 10f)
                tabItemView.setPadding(x20, tabItemView.paddingTop, x20, tabItemView.paddingBottom)
            }
            tabContainer.addView(tabItemView)
            tabViews[type] = tabItemView
        }
    }

    private fun onTabClick(type: ConfHistoryType, view: View?) {
        // 快速重复点击时忽略
        if (PageDebounceUtil.isFastClick()) return
        onTypeSelectedListener?.invoke(type)
    }
}
