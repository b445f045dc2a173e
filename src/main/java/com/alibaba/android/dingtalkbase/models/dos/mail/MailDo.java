package com.alibaba.android.dingtalkbase.models.dos.mail;

import java.io.Serializable;

/**
 * A mail shared into a chat as a card: its ids, title, a text excerpt, the number of attached
 * files, its author and when it was sent.
 */
public class MailDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mailId;
    /** The Message-ID header of the mail. */
    public String mailMessageID;
    public String mailTitle;
    /** A plain-text excerpt of the body. */
    public String mailContent;
    public int mailFileCount;
    public String mailAuthor;
    /** When the mail was sent (ms). */
    public long mailDate;
}
