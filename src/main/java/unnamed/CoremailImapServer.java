package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of a Coremail (also 163.com) service.
 */
public class CoremailImapServer implements IImapServer {
}
