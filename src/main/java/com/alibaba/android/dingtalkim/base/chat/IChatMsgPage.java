package com.alibaba.android.dingtalkim.base.chat;

/**
 * A chat page opened inside another page.
 */
public interface IChatMsgPage {
}
