package com.alibaba.android.dingtalkim.base.chat;

/**
 * Counts how the user uses chats, for usage statistics.
 */
public interface IChatUsageStatistics {
}
