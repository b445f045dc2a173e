package com.alibaba.android.user.api;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * A listener that only wants the result: errors and progress are ignored.
 */
public abstract class SimpleEventListener<T> implements ApiEventListener<T> {
    @Override
    public void onException(String code, String reason) {
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
