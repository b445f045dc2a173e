/*
 * Stand-in for the IM client library's state of a message-transfer state machine (outside code,
 * not served by any registry): a state has a key, is entered and left, and handles the events
 * posted while it is current.
 */
package com.alibaba.wukong.im.message.transfer2.state;

public interface IState<T> {
    int getKey();

    void enter();

    void exit();

    void processMessage(Object message);
}
