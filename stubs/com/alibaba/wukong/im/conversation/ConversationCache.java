/*
 * Stand-in for the IM client library's conversation cache (outside code, not served by any
 * registry): the conversations the in-memory store keeps.
 */
package com.alibaba.wukong.im.conversation;

public interface ConversationCache {
    /** The conversation kept in memory under this id; null when there is none. */
    ConversationImpl queryByCid(String conversationId);
}
