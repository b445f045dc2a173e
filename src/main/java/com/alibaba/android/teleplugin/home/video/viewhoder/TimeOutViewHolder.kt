/*
 * Shows a network-timeout message with a retry button that asks the bound IConfHistoryView to
 * refresh the conference home list.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import android.widget.TextView
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryView
import unnamed.R
import unnamed.ResourceUtils

class TimeOutViewHolder constructor(itemView: View) : HomeBaseViewHolder<IConfHistoryView>(itemView) {
    val retryButton = itemView.findViewById<TextView>(R.id.bt_time_out_retry)
    val summaryView = itemView.findViewById<TextView>(R.id.tv_net_time_out_summary)

    override fun bind(confHistoryView: IConfHistoryView) {
        // The listener is replaced on each bind, so retry always calls the view passed in most
        // recently.
        retryButton.setOnClickListener { confHistoryView.refreshConfHomeList() }
        summaryView.text = ResourceUtils.appContext().getString(R.string.dt_im_check_network_tips_conf_home)
    }

    companion object
}
