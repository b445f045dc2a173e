package unnamed;

/**
 * Answer to opening a voice translation session: the session's transaction id, the sticky routing
 * info later requests carry, and the server's result code.
 */
public class PreResponse {

    public String stickyInfo;

    public String transactionId;

    public Object result;
}
