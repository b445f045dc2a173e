package com.alibaba.android.dingtalkim.session.v7;

/** Told when a session page's list starts or stops scrolling. */
public interface IContentScrollingListener {
    void onContentScrolling(boolean scrolling);
}
