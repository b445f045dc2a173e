package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the 263 mail service.
 */
public class Mail263ImapServer implements IImapServer {
}
