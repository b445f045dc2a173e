/*
 * Stand-in for the RPC client library's request handler (outside code, not served by any
 * registry): the callback an IDL service call answers through, with its result or with the
 * service error and its cause.
 */
package com.laiwang.idl.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.laiwang.idl.service.ResultError;

public abstract class RequestHandler<T> {

    private final List<Object> beforeFilters = new ArrayList<>();

    /** Adds a filter run on the request before it is sent (a timeout, headers); kept in order. */
    public void addBeforeFiler(Object filter) {
        if (filter != null) {
            beforeFilters.add(filter);
        }
    }

    public List<Object> getBeforeFilters() {
        return Collections.unmodifiableList(beforeFilters);
    }

    public abstract void onSuccess(T result);

    public abstract void caught(ResultError error, Throwable cause);
}
