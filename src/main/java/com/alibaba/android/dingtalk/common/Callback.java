package com.alibaba.android.dingtalk.common;

/**
 * Answers an asynchronous call once: with its result, or with an error code and reason.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onException(String code, String reason);
}
