/*
 * Stand-in for the IM client library's conversation cache (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.im.conversation;

public interface ConversationCache {
}
