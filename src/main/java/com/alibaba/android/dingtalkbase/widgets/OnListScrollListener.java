package com.alibaba.android.dingtalkbase.widgets;

/**
 * Told how the user scrolls a list that pages its content: to the top or bottom, the start of a
 * drag, and when the page before the first shown should load.
 */
public interface OnListScrollListener {
    void onLoadPreviousPage();

    void onScrollToBottom();

    void onScrollToTop();

    void onUserScroll();
}
