/*
 * Shows the title of one history type and, on each bind with data, posts the
 * "key_tele_history_spinner_show" event with value true so listeners learn the spinner row is
 * shown.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import android.widget.TextView
import com.alibaba.android.dingtalkbase.utils.SimpleEventBus
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo
import com.alibaba.android.teleconf.moban.interfaces.IStartContext
import com.alibaba.android.teleconf.moban.interfaces.IStopContext
import unnamed.R
import unnamed.ResourceUtils

/**
 * 历史记录类型下拉框条目，绑定时通知下拉框已显示
 */
class HistorySpinnerViewHolder(itemView: View) : HomeBaseViewHolder<ConfHistoryInfo?>(itemView) {

    private val historyTypeView: TextView = itemView.findViewById(R.id.conf_history_type)

    override fun bind(itemData: ConfHistoryInfo?) {
        super.bind(itemData)
        // A null item leaves the label unchanged and posts no event, though the base bind has
        // already stored null and attached click listeners.
        itemData ?: return
        historyTypeView.text = ResourceUtils.getString(itemData.titleResId)
        SimpleEventBus.getDefault().postEvent("key_tele_history_spinner_show", true)
    }

    override fun start(context: IStartContext?) {
        super.start(context)
    }

    override fun stop(context: IStopContext?) {
        super.stop(context)
    }
}
