package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * A row of one of the mail database's tables, known by its local id.
 */
public abstract class MailTableEntry {
    public long mId = -1;
}
