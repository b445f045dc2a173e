/*
 * Stand-in for the IM client library's lucky-time red packet plan listener (outside code, not
 * served by any registry): told when a conversation's red packet plans arrive.
 */
package com.alibaba.wukong.im;

public interface LuckyTimePlanMsgListener {
}
