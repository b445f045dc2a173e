/*
 * Stand-in for the IM client library's mark of contents that can quote another message
 * (outside code, not served by any registry).
 */
package com.alibaba.wukong.im;

public interface ReplyInfoHost {
    /** The quoted message's part of this content, or null when it quotes nothing. */
    MessageContent.ReplyMessageContent getReplyInfo();

    void setReplyInfo(MessageContent.ReplyMessageContent replyInfo);
}
