package com.alibaba.android.dingtalkim.base.fragments;

/** Told where the session list's scrolling content (headers and pages) now is. */
public interface ISessionListPageScrollListener {
    void onScrollChange(int scrollX, int scrollY);
}
