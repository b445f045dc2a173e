package unnamed;

/**
 * An event of sending a mail or storing a draft: status 0 started, 1 done, 2 failed, 3 progress
 * (in progress, percent).
 */
public class SendEvent extends MailEvent {
    public SendEvent(String action, String accountName, int status) {
        super(action, accountName, status);
    }
}
