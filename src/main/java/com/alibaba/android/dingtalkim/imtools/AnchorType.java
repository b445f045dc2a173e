package com.alibaba.android.dingtalkim.imtools;

/**
 * Why the chat's unread tip points at a message: the first unread one, or one that mentions the
 * user or everyone.
 */
public enum AnchorType {
    FIRST_UNREAD,
    AT_ME,
    AT_ALL
}
