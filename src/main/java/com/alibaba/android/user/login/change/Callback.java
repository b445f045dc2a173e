package com.alibaba.android.user.login.change;

/**
 * Result of an account switch step (local login or logout): success with its data, or an error
 * code and message.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onError(String errorCode, String errorMessage);
}
