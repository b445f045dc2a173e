package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;

/**
 * The answer of a call to the mail server: the result, or the failure on the way
 * (onNetworkException) or the server's error (onServiceException); onPostExecute follows a result.
 */
public interface RpcCallback<T> {
    void onSuccess(T result);

    void onNetworkException(NetworkException e);

    void onServiceException(ServiceException e);

    void onPostExecute(T result);
}
