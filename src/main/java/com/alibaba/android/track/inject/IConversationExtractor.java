package com.alibaba.android.track.inject;

import com.alibaba.wukong.im.Conversation;

/**
 * Gives the conversation a tracked page is about: the one the user was in most recently.
 */
public interface IConversationExtractor {
    Conversation getRecentConversation();
}
