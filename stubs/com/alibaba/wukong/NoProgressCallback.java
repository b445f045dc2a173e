/*
 * Stand-in for the IM client library's callback without progress (outside code, not served by
 * any registry): a Callback whose progress reports are ignored.
 */
package com.alibaba.wukong;

public abstract class NoProgressCallback<T> implements Callback<T> {
    @Override
    public void onProgress(T data, int progress) {
    }
}
