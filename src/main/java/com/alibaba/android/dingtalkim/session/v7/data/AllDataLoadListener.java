package com.alibaba.android.dingtalkim.session.v7.data;

/** Told when the session list's first data load is done. */
public interface AllDataLoadListener {
    void loadDataDone();
}
