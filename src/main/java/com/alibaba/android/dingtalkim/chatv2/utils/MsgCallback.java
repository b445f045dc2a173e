package com.alibaba.android.dingtalkim.chatv2.utils;

/**
 * Receives one result of the chat page's message work (a view model made ready, a list built).
 */
public interface MsgCallback<T> {
    void execute(T result);
}
