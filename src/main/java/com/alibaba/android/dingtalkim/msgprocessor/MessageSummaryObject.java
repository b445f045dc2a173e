package com.alibaba.android.dingtalkim.msgprocessor;

import com.alibaba.wukong.im.Message;

/** The pieces of a message's one-line summary. */
public class MessageSummaryObject {

    /**
     * Builds the summary line of a message from its text, which may already start with the
     * sender's name ("name: text").
     */
    public interface MessageContentWithNameBuilder {
        CharSequence build(String text, Message message);
    }
}
