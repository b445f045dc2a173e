/*
 * Stand-in for the long-link protocol's response (outside code, not served by any registry):
 * its status and its body.
 */
package com.laiwang.protocol.core;

public class c {
    private final Constants.Status status;
    private final byte[] body;

    public c(Constants.Status status, byte[] body) {
        this.status = status;
        this.body = body;
    }

    /** The reply's status. */
    public Constants.Status I() {
        return status;
    }

    /** The reply's body, or null. */
    public byte[] q() {
        return body;
    }
}
