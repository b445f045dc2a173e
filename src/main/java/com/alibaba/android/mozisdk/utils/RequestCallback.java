package com.alibaba.android.mozisdk.utils;

import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.ResultError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapts an IDL service's request handler to two plain methods: the loaded result, or an error
 * code and message with the cause.
 */
public abstract class RequestCallback<T> extends RequestHandler<T> {

    public abstract void onLoadSuccess(T result);

    /** The type the result is read as: the type argument the subclass gives, else Object. */
    public Type getType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    public abstract void onException(String errorCode, String errorMessage, Throwable cause);

    @Override
    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void caught(ResultError error, Throwable cause) {
        String code = error != null ? error.code : null;
        String reason = error != null ? error.reason : (cause != null ? cause.getMessage() : null);
        onException(code, reason, cause);
    }
}
