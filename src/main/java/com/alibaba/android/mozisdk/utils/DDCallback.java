package com.alibaba.android.mozisdk.utils;

import unnamed.ErrorInfo;

/**
 * Result of an asynchronous call of the meeting SDK: exactly one of the two methods is called.
 */
public interface DDCallback<T> {
    void onSuccess(T result);

    void onFail(ErrorInfo error);
}
