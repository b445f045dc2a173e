/*
 * Stand-in for the IM client library's conversation implementation (outside code, not served by
 * any registry): the class of the conversations that the in-memory store keeps.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Conversation;

public class ConversationImpl extends Conversation {
    public ConversationImpl(String conversationId, int type) {
        super(conversationId, type);
    }

    /** Someone in this conversation is typing (or stopped): the change listeners are told. */
    public void onTyping(TypingCommand command, TypingType typingType) {
        typingChanged(command, typingType);
    }
}
