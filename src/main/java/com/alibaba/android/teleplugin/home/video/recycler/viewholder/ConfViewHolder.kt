package com.alibaba.android.teleplugin.home.video.recycler.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.R

/**
 * A row of the meeting home's schedule list for a meeting record: its title, its time and its
 * share action.
 */
class ConfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView? = itemView.findViewById(R.id.conf_record_title)
    val timeView: TextView? = itemView.findViewById(R.id.conf_record_time)
    val shareView: TextView? = itemView.findViewById(R.id.conf_record_share)

    fun bind(title: CharSequence?, time: CharSequence?) {
        titleView?.text = title
        timeView?.text = time
    }
}
