package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * A mail kept on this device. Address fields hold address lists as text ("Name <a@b>, c@d");
 * mFlags bits: 0x1 reply, 0x2 forward, 0x20000 without the quoted mail, 0x200000 meeting invite.
 */
public class Message extends MailTableEntry {
    public long mAccountKey;
    public long mMailboxKey;
    /** Server id; a local placeholder (see EmailDataFormat.isLocalServerId) until the server gives one. */
    public String mServerId;
    public String mFrom;
    public String mTo;
    public String mCc;
    public String mBcc;
    public String mReplyTo;
    public String mSubject;
    public long mTimeStamp;
    /** 1 high, 3 normal, 5 low. */
    public int priority = 3;
    /** Local id of the mail this one answers or forwards. */
    public long sourceId;
    public int mFlags;
    /** The meeting as Calendar JSON, for a meeting mail. */
    public String mMeetingInfo;
    public String mCalendarId;
    /** When a mail set to go later is sent; 0 for at once. */
    public long timingSend;
    public boolean mFlagAttachment;
    public boolean hasResourceAttach;

    @Override
    public String toString() {
        return "Message{id=" + mId + ", serverId=" + mServerId + ", mailbox=" + mMailboxKey + ", flags=" + mFlags + "}";
    }
}
