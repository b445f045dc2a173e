/*
 * Stand-in for the RPC client library's request filter (outside code, not served by any
 * registry): a filter sees each request of a handler before it is sent.
 */
package com.laiwang.idl.client;

public interface RequestFilter {
    void filter(RequestContext context);
}
