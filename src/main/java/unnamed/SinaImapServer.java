package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the Sina mail service.
 */
public class SinaImapServer implements IImapServer {
}
