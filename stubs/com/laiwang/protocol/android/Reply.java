/*
 * Stand-in for the long-link client's reply callback (outside code, not served by any registry).
 */
package com.laiwang.protocol.android;

public interface Reply<T> {
    void on(T response);
}
