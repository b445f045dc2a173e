package com.alibaba.android.dingtalkim.thread.message

/** The chat page generation a message thread is shown in: the classic page or the v2 page. */
enum class MessageThreadChatArchitecture {
    CHAT_V1,
    CHAT_V2
}
