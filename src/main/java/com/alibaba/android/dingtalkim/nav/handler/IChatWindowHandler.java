package com.alibaba.android.dingtalkim.nav.handler;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Decides what the chat window of a conversation allows.
 */
public interface IChatWindowHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    boolean forbiddenChatWindowScreenshot(Conversation conversation);
}
