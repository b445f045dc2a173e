/*
 * Stand-in for the IM client library's conversation cache implementation (outside code, not
 * served by any registry).
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

public class ConversationCacheImpl implements ConversationCache {
    @Override
    public ConversationImpl queryByCid(String conversationId) {
        Conversation conversation = IMEngine.getIMService(ConversationService.class).getConversationFromMemory(conversationId);
        return conversation instanceof ConversationImpl ? (ConversationImpl) conversation : null;
    }
}
