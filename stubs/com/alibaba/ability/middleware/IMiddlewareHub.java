/*
 * Stand-in for the ability framework's middleware hub (outside code, not served by any registry).
 * The app only keeps a reference to the hub; it calls nothing on it.
 */
package com.alibaba.ability.middleware;

public interface IMiddlewareHub {
}
