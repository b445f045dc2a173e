package com.alibaba.android.dingtalkim.base.chat.input;

/**
 * What the input of a chat page hands to other parts of the page.
 */
public interface IChatMsgInputDelegate {
}
