/*
 * Stand-in for the RPC client library's base request handler (outside code, not served by any
 * registry): the usual handler an IDL service call answers through, with its result or with the
 * service error and its cause.
 */
package com.laiwang.idl.client;

public abstract class BaseRequestHandler<T> extends RequestHandler<T> {
}
