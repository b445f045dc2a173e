package com.alibaba.android.dingtalkim.statistic;

import com.alibaba.android.dingtalkim.base.chat.IChatUsageStatistics;

/**
 * Counts how the user uses chats, for usage statistics; one for the process.
 */
public final class ChatUsageStatisticsManager implements IChatUsageStatistics {
    private static final ChatUsageStatisticsManager INSTANCE = new ChatUsageStatisticsManager();

    private ChatUsageStatisticsManager() {
    }

    /** The process's statistics. */
    public static ChatUsageStatisticsManager getInstance() {
        return INSTANCE;
    }
}
