package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the Gmail service.
 */
public class GmailImapServer implements IImapServer {
}
