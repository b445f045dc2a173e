package com.alibaba.android.dingtalkim.chatv2.core;

/**
 * What changed about the conversation a chat page shows: its extension values or its member
 * count.
 */
public enum ConversationChangeType {
    Extension,
    MemberCount
}
