/*
 * Stand-in for the IM client library's message view kinds (outside code, not served by any
 * registry): which business viewed a message, and in which scene (see Message.viewMessage).
 */
package com.alibaba.wukong.im.message;

public final class MessageViewEnum {
    private MessageViewEnum() {
    }

    public enum VIEW_BIZ {
        IM
    }

    public enum VIEW_SCENE {
        RECEIVE_MSG
    }
}
