package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of an AIMC service.
 */
public class AimcImapServer implements IImapServer {
}
