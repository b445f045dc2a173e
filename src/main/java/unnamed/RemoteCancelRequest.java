package unnamed;

/**
 * A reminder cancelled on another device, which drops its waiting show requests.
 */
public class RemoteCancelRequest {
    public final CanceledNotificationAction action;

    public RemoteCancelRequest(CanceledNotificationAction action) {
        this.action = action;
    }
}
