/*
 * Stand-in for the RPC client library's filter chain (outside code, not served by any registry):
 * the filters of a handler, run in the order added (a) on each request by filter(context).
 */
package com.laiwang.idl.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestFilterChain {
    private final List<RequestFilter> filters = new CopyOnWriteArrayList<>();

    /** Adds a filter at the end of the chain. */
    public RequestFilterChain a(RequestFilter filter) {
        if (filter != null) {
            filters.add(filter);
        }
        return this;
    }

    /** Runs every filter on the request. */
    public void filter(RequestContext context) {
        for (RequestFilter filter : filters) {
            filter.filter(context);
        }
    }
}
