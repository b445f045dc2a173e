package com.alibaba.lightapp.runtime.miniapp.network;

/**
 * A network request of the page runtime. Its listener hears the start, the progress and then
 * either the result or the error.
 */
public abstract class NetworkTask<T> {

    public interface Listener<T> {
        void onStart();

        void onProgress(int progress);

        void onSuccess(T result);

        void onError(int code, String msg, Throwable e);
    }
}
