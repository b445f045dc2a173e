package com.alibaba.android.dingtalkim.nav.handler;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Decides what the chat settings page of a conversation allows.
 */
public interface IChatSettingHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    boolean isChatSettingForbiddenScreenshot(Conversation conversation);
}
