package unnamed;

/**
 * The settings a direct-send session of the voice input starts under (see
 * DirectSendSessionCoordinator): the session lifecycle's version, how long it waits for the final
 * text and for the send, and whether its telemetry is reported. current() reads them afresh.
 */
public class DirectSendLogContext {
    /** How long a released session waits for the final text, in milliseconds. */
    private static final long FINAL_WAIT_TIMEOUT_MS = 3000L;
    /** How long a started send may take before it counts as stuck, in milliseconds. */
    private static final long SEND_WAIT_TIMEOUT_MS = 10000L;

    public final boolean lifecycleV2Enabled;
    public final long finalWaitTimeoutMs;
    public final long sendWaitTimeoutMs;
    public final boolean telemetryEnabled;

    public DirectSendLogContext(boolean lifecycleV2Enabled, long finalWaitTimeoutMs, long sendWaitTimeoutMs, boolean telemetryEnabled) {
        this.lifecycleV2Enabled = lifecycleV2Enabled;
        this.finalWaitTimeoutMs = finalWaitTimeoutMs;
        this.sendWaitTimeoutMs = sendWaitTimeoutMs;
        this.telemetryEnabled = telemetryEnabled;
    }

    public static DirectSendLogContext current() {
        return new DirectSendLogContext(FeatureSwitches2.isImVoiceDirectSendLifecycleFixEnabled(), FINAL_WAIT_TIMEOUT_MS, SEND_WAIT_TIMEOUT_MS, FeatureSwitches2.isVoiceDirectSendTrackEnabled());
    }
}
