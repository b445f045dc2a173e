/*
 * Stand-in for the ability framework's callback listener (outside code, not served by any
 * registry). The app only holds such listeners; it calls nothing on them.
 */
package com.alibaba.ability.callback;

public interface IOnCallbackListener {
}
