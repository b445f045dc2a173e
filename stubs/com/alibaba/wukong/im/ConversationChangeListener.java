/*
 * Stand-in for the IM client library's conversation change listener (outside code, not served
 * by any registry). ConversationService tells it when a conversation's values change; each
 * method does nothing unless overridden.
 */
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationChangeListener {
    /** This user's own extension values of these conversations changed. */
    default void onPrivateExtensionChanged(List<Conversation> conversations) {
    }

    /** Someone in the conversation is typing (command TYPING) or stopped (CANCEL). */
    default void onTypingChanged(Conversation conversation, Conversation.TypingCommand command, Conversation.TypingType typingType) {
    }
}
