/*
 * Stand-in for the IM client library's custom send hook (outside code, not served by any
 * registry): the app sends the message its own way and answers the callback.
 */
package com.alibaba.wukong.im.message.send;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

public interface CustomSendMessageHandler {
    void sendMessage(Message message, Callback<Message> callback);
}
