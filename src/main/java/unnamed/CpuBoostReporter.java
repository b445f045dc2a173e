package unnamed;

/**
 * Records how the start-up CPU boost went: whether it ran, on which booster and model, and why.
 */
public final class CpuBoostReporter {
    private static final CpuBoostReporter INSTANCE = new CpuBoostReporter();

    private CpuBoostReporter() {
    }

    public static CpuBoostReporter getInstance() {
        return INSTANCE;
    }

    public void report(boolean success, String model, String reason) {
        if (success) {
            ControlTracker.getInstance().commitRateSuccess("startup", "cpu_boost");
        } else {
            ControlTracker.getInstance().commitRateFail("startup", "cpu_boost", model, "boost_failed", reason);
        }
        AppLogger.info("startup", "CpuBoost", "boost success=" + success + ", model=" + model + ", reason=" + reason);
    }
}
