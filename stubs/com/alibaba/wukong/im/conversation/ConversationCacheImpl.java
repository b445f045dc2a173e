/*
 * Stand-in for the IM client library's conversation cache implementation (outside code, not
 * served by any registry).
 */
package com.alibaba.wukong.im.conversation;

public class ConversationCacheImpl implements ConversationCache {
}
