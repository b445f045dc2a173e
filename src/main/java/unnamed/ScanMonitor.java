package unnamed;

/** Reports failures of the scan screen as failed tries of the "scan" module's rate events. */
public final class ScanMonitor {
    private static final ScanMonitor INSTANCE = new ScanMonitor();

    private ScanMonitor() {
    }

    public static ScanMonitor getInstance() {
        return INSTANCE;
    }

    public void reportFailure(String point, String reason) {
        ControlTracker.getInstance().commitRateFail("scan", point, reason, reason);
        ScanDebugLog.log(point, "failure: " + reason);
    }
}
