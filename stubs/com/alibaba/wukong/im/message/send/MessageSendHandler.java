/*
 * Stand-in for the IM client library's send hook (outside code, not served by any registry):
 * the app's code that is told how sending a message ends, before the caller's callback, and may
 * adapt the message just before it goes out.
 */
package com.alibaba.wukong.im.message.send;

import com.alibaba.wukong.im.Message;

public interface MessageSendHandler {
    /** The message as it is to go out; the message itself unless the app changes it. */
    default Message beforeSend(Message message) {
        return message;
    }

    default void onSendSuccess(Message message) {
    }

    default void onSendFailed(Message message, String code, String reason) {
    }
}
