package com.alibaba.alimei.sdk.db.mail.entry;

/**
 * The text of a mail: HTML or plain, and the local id of the mail it quotes (mSourceKey).
 */
public class Body extends MailTableEntry {
    public long mMessageKey;
    public String mHtmlContent;
    public String mTextContent;
    public long mSourceKey = -1;

    /** Sizes of the two contents, for the log. */
    public String getBodySizeDesc() {
        return "html: " + (mHtmlContent == null ? 0 : mHtmlContent.length())
                + ", text: " + (mTextContent == null ? 0 : mTextContent.length());
    }
}
