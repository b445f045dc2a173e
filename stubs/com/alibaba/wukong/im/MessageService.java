/*
 * Stand-in for the IM client library's message service (outside code, not served by any
 * registry). Messages sent or stored through Message.sendTo / sendToLocal live in an in-memory
 * store for the life of the process and are read back here; listeners are told of additions
 * and changes. Obtained with IMEngine.getIMService(MessageService.class).
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.SendMessageParam;
import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

public interface MessageService {
    /** The stored messages with these ids, from any conversation, in the order given. */
    void listMessageByIds(List<Long> messageIds, Callback<List<Message>> callback);

    /** The stored messages of one conversation with these ids, in the order given. */
    void getLocalMessages(String conversationId, List<Long> messageIds, Callback<List<Message>> callback);

    /** The message if it is in memory, else null; does not wait. */
    Message getMessageFromMemory(String conversationId, long messageId);

    /** Sets the given private extension values of the message; a null value removes its key. */
    void updatePrivateExtensionByKeys(Message message, Map<String, String> values, Callback<Void> callback);

    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);

    void addMessageChangeListener(MessageChangeListener listener);

    void removeMessageChangeListener(MessageChangeListener listener);

    /**
     * Makes a message of this conversation from a message model in JSON (its "text" becomes the
     * content); the callback supplies the local id it keeps. Null when the model does not parse.
     */
    Message convertTo(Conversation conversation, String messageModel, MessageConvertCallback callback);

    /**
     * Sends the messages into the conversation in order; callbacks.get(i) hears how message i
     * ends, and the listener hears once all have.
     */
    void sendMessages(List<Message> messages, String conversationId, SendMessageParam param,
                      BatchSendListener listener, List<Callback<Message>> callbacks);

    /** Told when every message of a batch has been sent or has failed. */
    interface BatchSendListener {
        void onBatchDone(List<Message> sent, List<Message> failed);
    }
}
