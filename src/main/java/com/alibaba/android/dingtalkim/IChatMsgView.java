package com.alibaba.android.dingtalkim;

/**
 * The chat message page as its parts see it: the page's activity implements it.
 */
public interface IChatMsgView {

    /** Whether the chat shows a background picture behind its messages. */
    boolean hasChatBackgroundImage();
}
