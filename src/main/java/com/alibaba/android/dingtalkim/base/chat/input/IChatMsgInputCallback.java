package com.alibaba.android.dingtalkim.base.chat.input;

/**
 * Told by a chat page's input when it sends what was typed.
 */
public interface IChatMsgInputCallback {
}
