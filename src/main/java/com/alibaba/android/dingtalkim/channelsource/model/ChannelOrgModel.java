package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/**
 * An organisation the user reached through a channel: its ids, name and whether the user has
 * authorised it.
 */
public class ChannelOrgModel implements Serializable {
    public long orgId;
    public String corpId;
    public String orgName;
    public boolean isAuthed;
}
