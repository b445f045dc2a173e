package com.alibaba.android.dingtalkim.nav.handler;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Decides whether the topics of a conversation can be opened.
 */
public interface IOpenTopicHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    boolean forbiddenNavTopic(Conversation conversation);
}
