/*
 * Shows a scheduled conference row with its title, a start–end time range and a mark for recurring
 * rooms, and opens the meeting's detail URL when tapped. The holder is given an already inflated
 * view rather than inflating one itself.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import android.widget.TextView
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomInfoModel
import com.alibaba.android.mozisdk.utils.DDLog
import java.util.Date
import unnamed.ConfItemData
import unnamed.DateFormats
import unnamed.HomeItemData
import unnamed.R
import unnamed.UrlNavigator
import unnamed.isNotEmptyString

class ScheduleViewHolder constructor(itemView: View) : HomeBaseViewHolder<HomeItemData>(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val markView: TextView = itemView.findViewById(R.id.mark)

    override fun bind(itemData: HomeItemData) {
        super.bind(itemData)
        titleView.text = itemData.title
        // Mark and subtitle are reset first so a recycled row does not keep the previous item's
        // time range or mark.
        markView.visibility = View.GONE
        subtitleView.text = ""
        val startTime = itemData.startTime
        val endTime = itemData.endTime
        // The range appears only when both times exist; either one null leaves the subtitle empty.
        if (startTime != null && endTime != null) {
            subtitleView.text =
                "${DateFormats.dateTimeFormat().format(Date(startTime))} - ${DateFormats.dateTimeFormat().format(Date(endTime))}"
            val originalData = itemData.originalData
            if (originalData is MoziQueryRoomInfoModel) {
                // The mark shows only for a flag of true; null or false keep it hidden.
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
                // Navigation happens only for a ConfItemData whose room model has a detailUrl
                // passing isNotEmptyString; other ConfItemData taps are just logged, and
                // non-conference items are ignored.
                if (originalData.detailUrl.isNotEmptyString()) {
                    UrlNavigator.open(itemView.context, originalData.detailUrl, null)
                    return
                }
            }
            DDLog.info("onClick", "not MoziQueryRoomInfoModel or detailUrl null")
        }
    }
}
