/*
 * Stand-in for the RPC client library's request context (outside code, not served by any
 * registry): the request being built, handed to each request filter.
 */
package com.laiwang.idl.client;

import com.laiwang.protocol.core.Request;

public class RequestContext {
    private final Request.Builder requestBuilder;

    public RequestContext(Request.Builder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    public Request.Builder getRequestBuilder() {
        return requestBuilder;
    }
}
