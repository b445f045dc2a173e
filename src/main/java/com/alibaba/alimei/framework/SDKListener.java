package com.alibaba.alimei.framework;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * Answer of an asynchronous mail SDK call: exactly one of the two methods is called.
 */
public interface SDKListener<T> {
    void onSuccess(T result);

    void onException(AlimeiSdkException exception);

    /** Result of a call that only reports that it is done. */
    class Result {
    }
}
