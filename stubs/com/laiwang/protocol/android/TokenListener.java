/*
 * Stand-in for the long-link client's token listener (outside code, not served by any registry):
 * told how the link's authentication with the token ended.
 */
package com.laiwang.protocol.android;

public interface TokenListener {
    enum AuthResult {
        OK
    }

    void tokenAuthResult(AuthResult result);
}
