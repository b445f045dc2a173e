package com.alibaba.android.teleconf.mozi.v3.conf.running.member

/**
 * An item of the running meeting's member list; its view type picks the row layout.
 */
interface TeleConfMemberItem {
    fun getItemViewType(): Int
}
