/*
 * Stand-in for the IM client library's message thread cache (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.im.thread;

public class ConvThreadCache {
}
