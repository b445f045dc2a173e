/*
 * Stand-in for the RPC client library's service base (outside code, not served by any
 * registry): every IDL service interface extends it.
 */
package com.laiwang.idl.service;

public interface SClient {
}
