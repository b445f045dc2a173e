/*
 * Stand-in for the IM client library's result callback (outside code, not served by any
 * registry). The library answers a call once with onSuccess or onException, on the main
 * looper; onProgress may come before that for long transfers.
 */
package com.alibaba.wukong;

public interface Callback<T> {
    void onSuccess(T result);

    void onException(String code, String reason);

    void onProgress(T data, int progress);
}
