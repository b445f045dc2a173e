package com.alibaba.android.dingtalkim.chatv2.load;

/**
 * Which way a chat list load reads from its anchor: older messages (up the list) or newer ones
 * (down the list), or both around it.
 */
public enum LoadDirection {
    PREVIOUS,
    NEXT,
    AROUND
}
