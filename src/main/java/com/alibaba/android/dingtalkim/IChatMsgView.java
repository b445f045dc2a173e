package com.alibaba.android.dingtalkim;

import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutScrollPreLoader;

/**
 * The chat message page as its parts see it: the page's activity implements it.
 */
public interface IChatMsgView {

    /** Whether the chat shows a background picture behind its messages. */
    boolean hasChatBackgroundImage();

    /** Lays out the messages the list is about to show while it scrolls. */
    ChatMsgLayoutScrollPreLoader getLayoutPreloadScrollPreLoader();
}
