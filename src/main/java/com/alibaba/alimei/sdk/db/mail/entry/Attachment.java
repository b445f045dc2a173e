package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * A file of a mail. attachmentType 1 is a picture shown inside the body; other types are attached
 * files. mContentUri points at the local copy.
 */
public class Attachment extends MailTableEntry {
    public long mMessageKey;
    public String mFileName;
    public String mMimeType;
    public String mContentId;
    public String mAttachmentId;
    public long mSize;
    public String mContentUri;
    public int attachmentType;
}
