/*
 * Stand-in for the IM client library's conversation box (outside code, not served by any
 * registry): the folder that groups folded conversations.
 */
package com.alibaba.wukong.im.conversation;

public class ConversationBox {
}
