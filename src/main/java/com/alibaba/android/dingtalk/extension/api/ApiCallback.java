package com.alibaba.android.dingtalk.extension.api;

/**
 * The answer of an extension (open service) call: its result, or the error it failed with.
 */
public interface ApiCallback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);
}
