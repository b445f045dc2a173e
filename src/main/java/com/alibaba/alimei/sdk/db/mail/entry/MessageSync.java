package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * A change of a mail still to be told to the server (a mail to send, a draft to store): tries made
 * so far (synccount) and extra data (extenddata, for a reply or forward the source's server id).
 */
public class MessageSync extends MailTableEntry {
    public long accountKey;
    public long messageKey;
    public int type;
    public int synccount;
    public String extenddata;

    @Override
    public String toString() {
        return "MessageSync{id=" + mId + ", message=" + messageKey + ", type=" + type + ", synccount=" + synccount + "}";
    }
}
