package unnamed;

/**
 * Request filter that limits how long a service call may take; 0 keeps the client's own limit.
 */
public class TimeoutFilter {

    private long timeoutMillis;

    public long getTimeout() {
        return timeoutMillis;
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = Math.max(0L, timeoutMillis);
    }
}
