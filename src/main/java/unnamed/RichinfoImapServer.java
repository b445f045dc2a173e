package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of a Richinfo service.
 */
public class RichinfoImapServer implements IImapServer {
}
