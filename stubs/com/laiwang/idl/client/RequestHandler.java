/*
 * Stand-in for the RPC client library's request handler (outside code, not served by any
 * registry): the callback an IDL service call answers through, with its result or with the
 * service error and its cause.
 */
package com.laiwang.idl.client;

import com.laiwang.idl.service.ResultError;

public abstract class RequestHandler<T> {

    public abstract void onSuccess(T result);

    public abstract void caught(ResultError error, Throwable cause);
}
