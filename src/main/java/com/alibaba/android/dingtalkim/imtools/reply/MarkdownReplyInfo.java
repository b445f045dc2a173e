package com.alibaba.android.dingtalkim.imtools.reply;

import com.alibaba.wukong.im.Message;

/**
 * The reply being written in the input bar: the message replied to, the quote shown for it, the
 * text typed as the reply, and how the reply is sent (as a Ding reply or through the handler).
 */
public class MarkdownReplyInfo {
    private final Message message;
    private final CharSequence content;
    private String replyText;

    /** The reply answers a Ding card, so it is sent as a Ding reply. */
    public boolean isDingReply;
    /** Sends the reply; null sends it as a plain message. */
    public ReplyHandler replyHandler;
    /** The part of the message that was selected to quote; null quotes the whole message. */
    public PartialReplyObject partialReply;

    public MarkdownReplyInfo(Message message, CharSequence content) {
        this.message = message;
        this.content = content;
    }

    /** The message replied to. */
    public Message getMessage() {
        return message;
    }

    /** The quote shown for the replied message. */
    public CharSequence getContent() {
        return content;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getReplyText() {
        return replyText;
    }
}
