package com.alibaba.android.dingtalkim.ut;

/**
 * Where a message with a link was sent from, as tracked.
 */
public enum SendLinkMsgScene {
    IM,
    FORWARD,
    SHARE
}
