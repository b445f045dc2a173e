package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

/**
 * Starts a personal group from a single chat: the chat it was started from (its member limit
 * applies to the group).
 */
public class CreatePersonalConversationFromSingleChatParam extends CreatePersonalConversationParam {
    public transient Conversation originConversation;
}
