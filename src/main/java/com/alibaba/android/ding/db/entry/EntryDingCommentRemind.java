package com.alibaba.android.ding.db.entry;

/**
 * A row of the local table of comment reminders: the comment a reminder is for, as stored.
 * Mentions are stored encoded as text.
 */
public class EntryDingCommentRemind {
    public long dingId;
    public long commentId;
    public long senderId;
    public int commentType;
    public String textContent;
    public long commentCreateAt;
    public String commentAtUids;
    public boolean commentIsDeleted;
    public boolean commentIsAttachment;
    public String commentNote;
}
