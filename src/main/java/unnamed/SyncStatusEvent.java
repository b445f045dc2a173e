package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * An event of a sync (folders, mails): status 1 done, 2 failed with error, which may be null.
 */
public class SyncStatusEvent extends MailEvent {
    public AlimeiSdkException error;

    public SyncStatusEvent(String action, String accountName, int status) {
        super(action, accountName, status);
    }
}
