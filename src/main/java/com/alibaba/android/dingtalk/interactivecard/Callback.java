package com.alibaba.android.dingtalk.interactivecard;

/**
 * The answer of an interactive-card call: the result, or an error code and message.
 */
public interface Callback<T> {
    void onSuccess(T result);

    void onFail(String errorCode, String errorMsg);
}
