package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * Who is in a conversation, as the members request answers it.
 */
public class ConversationMembersInfo implements Serializable {
    public String conversationId;
    /** The members' uids, the owner first. */
    public List<Long> memberUids;
    public long ownerUid;
}
