/*
 * Inflates and binds a scheduled conference row showing title, a start–end time range and a
 * recurrence mark, and opens the meeting's detail URL on tap. Unlike ScheduleViewHolder it
 * inflates its own layout, and updateState changes the row's bottom padding by its position in the
 * list.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomInfoModel
import com.alibaba.android.mozisdk.utils.DDLog
import java.util.Date
import unnamed.ConfItemData
import unnamed.DateFormats
import unnamed.DensityUtils
import unnamed.HomeItemData
import unnamed.R
import unnamed.UrlNavigator
import unnamed.isNotEmptyString

class ScheduleViewHolderV2 constructor(container: ViewGroup) : HomeBaseViewHolder<HomeItemData>(
    LayoutInflater.from(container.context).inflate(R.layout.layout_conf_home_item_schedule_v2, container, false)
) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val markView: TextView = itemView.findViewById(R.id.mark)

    override fun updateState(isFirst: Boolean, isLast: Boolean, isOnly: Boolean) {
        // Last or only rows get 24dp of bottom padding and all others 12dp, converted through
        // DensityUtils.dp2px; left, top and right padding keep the layout's values.
        val bottomPadding = DensityUtils.dp2px(itemView.context, if (isLast || isOnly) 24f else 12f)
        itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, bottomPadding)
    }

    override fun bind(itemData: HomeItemData) {
        super.bind(itemData)
        titleView.text = itemData.title
        // Mark and subtitle are cleared before rebinding so a recycled row carries nothing over.
        markView.visibility = View.GONE
        val startTime = itemData.startTime
        val endTime = itemData.endTime
        subtitleView.text = ""
        // Without both times the subtitle stays empty and the mark stays hidden.
        if (startTime != null && endTime != null) {
            subtitleView.text =
                "${DateFormats.dateTimeFormat().format(Date(startTime))} - ${DateFormats.dateTimeFormat().format(Date(endTime))}"
            val originalData = itemData.originalData
            if (originalData is MoziQueryRoomInfoModel) {
                // Only a true recurrenceRoomFlag shows the mark; null or false leave it hidden.
                originalData.recurrenceRoomFlag?.let {
                    if (it) {
                        markView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val itemData = itemData
        if (itemData is ConfItemData) {
            val originalData = itemData.originalData
            if (originalData is MoziQueryRoomInfoModel) {
                // A ConfItemData with a usable detailUrl opens it; one without is only logged, and
                // other item types do nothing.
                if (originalData.detailUrl.isNotEmptyString()) {
                    UrlNavigator.open(itemView.context, originalData.detailUrl, null)
                    return
                }
            }
            DDLog.info("onClick", "not MoziQueryRoomInfoModel or detailUrl null")
        }
    }
}
