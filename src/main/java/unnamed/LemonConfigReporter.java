package unnamed;

/**
 * Records each per-organization switch read (group, key, value read, default, organization) in
 * the log.
 */
public final class LemonConfigReporter {
    private static final String TAG = "LemonConfigReporter";

    private LemonConfigReporter() {
    }

    public static void report(String module, String key, Object value, Object defValue, long orgId) {
        AppLogger.log(TAG, "lemon " + module + "/" + key + " org " + orgId + ": " + value
                + " (default " + defValue + ")");
    }
}
