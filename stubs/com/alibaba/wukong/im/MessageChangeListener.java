/*
 * Stand-in for the IM client library's message change listener (outside code, not served by
 * any registry). MessageService tells it when messages change; each method does nothing unless
 * overridden.
 */
package com.alibaba.wukong.im;

import java.util.List;

public interface MessageChangeListener {
    /** These messages moved on in sending (see Message.status()). */
    default void onSendStatusChanged(List<Message> messages) {
    }

    /** The extension values of these messages changed. */
    default void onExtensionChanged(List<Message> messages) {
    }
}
