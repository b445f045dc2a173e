package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the QQ mail service.
 */
public class QqImapServer implements IImapServer {
}
