package com.alibaba.android.moziapp.ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

/** Follows a list's scroll state, so tiles can stop drawing video while it flings. */
public class RecyclerViewScrollStateObserver extends RecyclerView.OnScrollListener {
    private volatile int scrollState = RecyclerView.SCROLL_STATE_IDLE;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollState = newState;
    }

    /** True while the list flings on by itself. */
    public boolean isScrolling() {
        return scrollState == RecyclerView.SCROLL_STATE_SETTLING;
    }
}
