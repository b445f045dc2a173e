/*
 * Stand-in for the IM client library's message cache (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.im.message;

public class MessageCache {
}
