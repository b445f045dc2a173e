package com.alibaba.alimei.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.framework.SDKListener;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;

import java.net.ConnectException;

/**
 * How the mail SDK's calls answer: on the main thread, after the caller returns. A call that needs
 * a mail server that can't be reached answers with a network error.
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
        fail(listener, networkError());
    }

    public static void fail(final SDKListener<?> listener, final AlimeiSdkException exception) {
        if (listener != null) {
            MAIN.post(() -> listener.onException(exception));
        }
    }
}
