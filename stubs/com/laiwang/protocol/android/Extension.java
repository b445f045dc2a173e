/*
 * Stand-in for the long-link client's extension (outside code, not served by any registry): what
 * the app gives the link to register with: the login token (and its requests for a new or checked
 * one), the headers and extras of the registration, the sync context and the user's open id.
 */
package com.laiwang.protocol.android;

import java.util.Map;

public interface Extension extends TokenListener {
    String token();

    void tokenRequired();

    void tokenCheckRequired();

    void tokenInvalid();

    Map<String, String> authHeaders();

    byte[] authSyncContext();

    Map<String, String> extras();

    int xpnFlag();

    String getRegOpenId();
}
