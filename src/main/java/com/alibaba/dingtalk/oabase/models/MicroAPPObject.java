package com.alibaba.dingtalk.oabase.models;

/**
 * A micro app offered to an organization or a conversation.
 */
public class MicroAPPObject {
    public long appId;
    public String name;
    public String icon;
    /** The icon for chat entrances, when it differs from {@link #icon}. */
    public String iconIM;
}
