/*
 * Matches messages whose local extras exist and hold the at-me unread summary id key.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list

import com.alibaba.wukong.im.Message

internal val atMeUnreadSummaryFilter: (Message) -> Boolean = {
    val extras = it.localExtras()
    extras != null && extras.containsKey("at_me_unread_summary_message_id")
}
