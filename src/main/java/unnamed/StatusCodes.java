package unnamed;

/**
 * Turns the status of a mail's last sending into the status a mail list shows: 0 when nothing
 * went wrong, 2 (failed) for any error code.
 */
public final class StatusCodes {
    public static final int NONE = 0;
    public static final int FAILED = 2;

    private StatusCodes() {
    }

    public static int toStatusCode(int mailStatusCode) {
        return mailStatusCode == 0 ? NONE : FAILED;
    }
}
