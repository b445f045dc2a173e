package com.alibaba.android.dingtalkim.chatv2.listener;

/**
 * Hears how the user moves through the chat list: reaching its top or bottom, getting near the
 * top (time to load older messages), and dragging it.
 */
public interface OnListScrollListener {
    void onLoadPreviousPage();

    void onScrollToBottom();

    void onScrollToTop();

    void onUserScroll();
}
