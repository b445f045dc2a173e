/*
 * A fixed title row that turns on bold text once at construction and shows the video history
 * string on every bind, ignoring the bound data.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.view.View
import android.widget.TextView
import unnamed.R

/**
 * 标题栏
 */
class HistoryTitleViewHolder(itemView: View) : HomeBaseViewHolder<Any?>(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.title)

    init {
        // Any failure while making the title bold is swallowed, leaving the default weight.
        try {
            titleView.paint?.isFakeBoldText = true
        } catch (e: Throwable) {
        }
    }

    override fun bind(itemData: Any?) {
        super.bind(itemData)
        titleView.text = itemView.context.getString(R.string.dt_conf_video_history)
    }
}
