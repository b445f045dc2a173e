package com.alibaba.android.dingtalkim.base.conversationfilter;

/**
 * What a group is: the whole organisation's group, a department's group, a group with outside
 * members, a group of one organisation's members, or a plain group.
 */
public enum ConversationGroupType {
    ORG,
    DEPT,
    EXTERNAL,
    INNER,
    NORMAL
}
