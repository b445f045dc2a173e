/*
 * Stand-in for the IM client library's send attributes of a message (outside code, not served
 * by any registry): extension values to add, push notice settings and the kind of message,
 * applied with MessageBuilder.appendAttributes(Message, MessageSendInfo).
 */
package com.alibaba.wukong.im;

import java.util.Map;

public class MessageSendInfo {
    public Map<String, String> extension;
    public XPNInfo xpnInfo;
    /** When set, the message's type (see Message.messageType()). */
    public Message.MessageType messageType;
}
