/*
 * Stand-in for the IM client library's reply parameters (outside code, not served by any
 * registry): the quoted message and its sender, and the reply's own text, mentions and local
 * values. MessageBuilder.buildReplyMessage makes a reply message from them.
 */
package com.alibaba.wukong.im;

import java.util.Map;

public class MessageResponseParams {
    public Message mSourceMessage;
    public long mSourceMid;
    public long mSourceSenderId;
    public String mSourceSenderNick;
    public String mReplyText;
    public Map<Long, String> mAtOpenIds;
    public Map<Long, String> mAtCustomRoleIds;
    public Map<String, String> mLocalExtra;
    /** A markdown content the reply also carries, for readers that cannot show the reply. */
    public MessageContent.RobotMarkdownContent mCompatMessageContent;
}
