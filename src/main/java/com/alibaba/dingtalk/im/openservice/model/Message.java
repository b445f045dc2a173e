package com.alibaba.dingtalk.im.openservice.model;

/**
 * A message as the IM open services show it to extension plug-ins: which message of which
 * conversation, and who sent it when.
 */
public class Message {
    public long messageId;
    public String conversationId;
    public long senderId;
    public long createdAt;
}
