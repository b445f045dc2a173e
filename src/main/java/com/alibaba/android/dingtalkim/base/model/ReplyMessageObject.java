package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A reply to a message: the conversation and message replied to, the text added, the people
 * mentioned (id to name) and whether it is sent without opening the chat.
 */
public class ReplyMessageObject implements Serializable {
    public String cid;
    public long msgId;
    public String appendText;
    public HashMap<Long, String> atOpenIds;
    public boolean sendDirectly;
}
