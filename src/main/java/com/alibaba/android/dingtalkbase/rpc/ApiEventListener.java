package com.alibaba.android.dingtalkbase.rpc;

/**
 * Callback of an asynchronous API call: the result, an error (code and reason), or progress.
 */
public interface ApiEventListener<T> {
    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(Object data, int progress);
}
