/*
 * Stand-in for the IM client library's special message hook (outside code, not served by any
 * registry): asks the app whether a message counts as a special one (a mention, a red packet,
 * ...) for the conversation list.
 */
package com.alibaba.wukong.im.categoryv2;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.categoryv2.msg.ConvSpecialMsgType;

public interface IConvSpecialMessageHandler {
    boolean isConvSpecialMsg(ConvSpecialMsgType type, Message message);
}
