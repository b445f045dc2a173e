package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.sdk.model.MailSnippetModel;

/**
 * An event of the mail SDK (sending a mail, syncing a folder, ...): its action, the account, the
 * status (0 started, 1 done, 2 failed, 3 progress) and what the action adds.
 */
public class MailEvent {
    public String action;
    public String accountName;
    public int status;
    public int progress;
    public long messageId;
    public MailSnippetModel snippet;
    public Object detail;
    public AlimeiSdkException exception;

    public MailEvent(String action, String accountName, int status) {
        this.action = action;
        this.accountName = accountName;
        this.status = status;
    }
}
