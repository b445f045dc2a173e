package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the secondary Outlook service.
 */
public class SecondaryOutlookImapServer implements IImapServer {
}
