/*
 * Stand-in for the IM client library's media uploader (outside code, not served by any
 * registry): moves the media of a message to the server before the message is sent. The app
 * picks among uploaders by channel; without a server every channel leaves the local file as the
 * message's media, so the message is ready to send at once.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

public interface Uploader {
    /** Uploads the message's media; the callback gets the message, ready to send. */
    default void upload(Message message, Callback<Message> callback) {
        CallbackUtils.onSuccess(callback, message);
    }
}
