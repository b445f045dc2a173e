/*
 * Stand-in for the IM client library's special message kinds (outside code, not served by any
 * registry).
 */
package com.alibaba.wukong.im.categoryv2.msg;

public enum ConvSpecialMsgType {
    AT,
    SPECIAL_TYPE,
    RED_PACKET
}
