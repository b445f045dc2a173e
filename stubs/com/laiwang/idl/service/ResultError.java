/*
 * Stand-in for the RPC client library's service error (outside code, not served by any
 * registry): the error code and the reason a service call failed with.
 */
package com.laiwang.idl.service;

public class ResultError {
    public String code;
    public String reason;

    public ResultError() {
    }

    public ResultError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
