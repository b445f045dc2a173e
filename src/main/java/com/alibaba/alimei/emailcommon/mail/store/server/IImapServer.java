package com.alibaba.alimei.emailcommon.mail.store.server;

/**
 * The kind of IMAP server a mail account talks to; each vendor's server has its own kind, so the
 * mail store can allow for the vendor's ways.
 */
public interface IImapServer {
}
