package com.alibaba.android.dingtalkbase.widgets.graphrender.api;

/**
 * Result of an asynchronous graph render step: one success or one error.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(Throwable error);
}
