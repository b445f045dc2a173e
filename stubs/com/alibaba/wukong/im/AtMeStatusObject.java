/*
 * Stand-in for the IM client library's read state of one mentioned user (outside code, not
 * served by any registry): readStatus is a Message.ReadStatus value.
 */
package com.alibaba.wukong.im;

public class AtMeStatusObject {
    public long openId;
    public int readStatus;
}
