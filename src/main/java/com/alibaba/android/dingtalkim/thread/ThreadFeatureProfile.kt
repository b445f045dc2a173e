package com.alibaba.android.dingtalkim.thread

/** What thread features a conversation has: none, a message thread, or a thread group. */
enum class ThreadFeatureProfile {
    NONE,
    MESSAGE_THREAD,
    THREAD_GROUP,
}
