package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;

/**
 * A tap on a chat message that another module hands to IM: the conversation and the message.
 */
public class MessageClickObject {
    private final String cid;
    private final Message message;

    public MessageClickObject(String cid, Message message) {
        this.cid = cid;
        this.message = message;
    }

    public String getCid() {
        return cid;
    }

    public Message getMessage() {
        return message;
    }
}
