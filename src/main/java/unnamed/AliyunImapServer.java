package unnamed;

import com.alibaba.alimei.emailcommon.mail.store.server.IImapServer;

/**
 * The IMAP server of the Aliyun mail service.
 */
public class AliyunImapServer implements IImapServer {
}
