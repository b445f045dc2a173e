package com.alibaba.android.dingtalkim.base;

/**
 * Sends messages to a chat robot from a native page rather than from the chat.
 */
public interface NativeRobotMessageSender {
}
