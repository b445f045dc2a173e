package com.alibaba.android.dingtalkim.base.conversationfilter;

/**
 * The kinds of conversation a session list can be limited to.
 */
public enum ConversationFilterType {
    SINGLE,
    GROUP,
    ORG_GROUP,
    EXTERNAL_GROUP,
    UNREAD,
    AT_ME,
    ROBOT
}
