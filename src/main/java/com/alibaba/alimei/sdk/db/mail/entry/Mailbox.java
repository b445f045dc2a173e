package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * A mail folder of an account. Types: 0 inbox, 3 drafts, 4 outbox, 5 sent.
 */
public class Mailbox extends MailTableEntry {
    public long mAccountKey;
    public String mServerId;
    public String mParentServerId;
    public String mDisplayName;
    public int mType;
    /** Where the folder's mail sync goes on from. */
    public String mSyncKey;
}
