package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the Outlook service.
 */
public class OutlookImapServer implements IImapServer {
}
