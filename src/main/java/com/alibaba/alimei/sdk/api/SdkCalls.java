package com.alibaba.alimei.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import java.net.ConnectException;

/**
 * How the mail SDK's calls answer: on the main thread, after the caller returns. A call that needs
 * the mail server answers with a network error, since no mail server is reachable from here.
 */
public final class SdkCalls {
    /** Code and reason given to API listeners when the mail server cannot be reached. */
    public static final String ERROR_CODE_NETWORK = "-2";
    public static final String ERROR_NETWORK = "mail server unreachable";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SdkCalls() {
    }

    public static AlimeiSdkException networkError() {
        return AlimeiSdkException.buildSdkException(new ConnectException(ERROR_NETWORK));
    }

    public static <T> void success(final SDKListener<? super T> listener, final T result) {
        if (listener != null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
    }

    public static void offline(final SDKListener<?> listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onException(networkError()));
        }
    }
}
