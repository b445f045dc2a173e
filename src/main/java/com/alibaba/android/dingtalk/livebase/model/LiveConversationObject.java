package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

/** A live stream running in a conversation: its ids, the conversation and the page that plays it. */
public class LiveConversationObject implements Serializable {
    public String liveUuid;
    public String roomId;
    /** The conversation the live stream runs in. */
    public String cid;
    /** The page that plays the live stream. */
    public String jumpUrl;
    public String title;
}
