package com.alibaba.android.dingtalkim.activities;

import androidx.annotation.Nullable;

import com.alibaba.wukong.im.Conversation;

/**
 * A screen that shows one conversation (or a part of it, such as a topic's replies) and tells
 * the views inside it which one; null before the conversation is loaded.
 */
public interface ConversationHost {
    @Nullable
    Conversation getConversation();
}
