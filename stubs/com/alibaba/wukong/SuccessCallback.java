/*
 * Stand-in for the IM client library's success-only callback (outside code, not served by any
 * registry): only the result is handled; errors and progress are ignored.
 */
package com.alibaba.wukong;

public abstract class SuccessCallback<T> implements Callback<T> {
    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(T data, int progress) {
    }
}
