package com.alibaba.android.dingtalkim.chat.input.monitor

/**
 * The kind of message a send from the chat input produced, as reported to the send monitor.
 */
enum class SendType {
    TEXT,
    SMS_TEXT,
    RICH_TEXT,
    SCHEDULE_RICH_TEXT,
    SINGLE_IMAGE,
    SINGLE_VIDEO
}
