package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Binds an API callback to the screen that started the call, so a result that arrives after the
 * screen is gone is not delivered.
 */
public final class CallbackWrapper {

    private CallbackWrapper() {
    }

    public static <T> ApiEventListener<T> bindLifecycle(LifecycleOwner owner, ApiEventListener<T> callback) {
        return ListenerUtils.wrapApiListenerForOwner(owner, callback);
    }

    public static <T> ApiEventListener<T> bindActivity(Activity activity, ApiEventListener<T> callback) {
        return ListenerUtils.wrapApiListener(activity, callback);
    }
}
