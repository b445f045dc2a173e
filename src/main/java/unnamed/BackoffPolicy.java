package unnamed;

/**
 * How long a page waits before another blank-page recovery, by the number of failures it had:
 * none waits nothing, the first failure one minute, each further failure twice as long, up to a
 * day.
 */
public final class BackoffPolicy {
    private static final long BASE_MS = 60_000L;
    private static final long MAX_MS = 24L * 60L * 60_000L;

    private BackoffPolicy() {
    }

    public static long backoffMs(int failureCount) {
        if (failureCount <= 0) {
            return 0L;
        }
        // 2^20 minutes is far past the cap, so larger counts need no shift.
        int shift = Math.min(failureCount - 1, 20);
        return Math.min(MAX_MS, BASE_MS << shift);
    }
}
