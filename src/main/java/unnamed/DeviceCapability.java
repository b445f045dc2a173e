package unnamed;

/**
 * What the docks this app supports can do: whether their charger tells a phone placed on them
 * apart from one charging.
 */
public final class DeviceCapability {
    private static final DeviceCapability CURRENT = new DeviceCapability(true);

    public final boolean detectsPlacement;

    private DeviceCapability(boolean detectsPlacement) {
        this.detectsPlacement = detectsPlacement;
    }

    public static DeviceCapability current() {
        return CURRENT;
    }

    /** The device flow (search, connect, placement) is required: the remote switch is off. */
    public static final boolean skipDeviceConnect = false;

    /** Agent replies may be shown as text on the screen. */
    public static final boolean userTextEnabled = true;

    private static final long FIRST_WINDOW_GRACE_MS = 10_000L;

    /** Whether the docks keep working while the app is in the background. */
    public static boolean isSupported() {
        return true;
    }

    /** The remote switch for checking the search environment (Bluetooth, location): off. */
    public static boolean isSearchEnvironmentCheckEnabled() {
        return false;
    }

    /** How long the first listening window waits for speech. */
    public static long firstWindowGraceMs() {
        return FIRST_WINDOW_GRACE_MS;
    }

    /** How long a follow-up listening window waits for speech; the docks keep the base value. */
    public static long followUpGraceMs(long baseGraceMs) {
        return baseGraceMs;
    }
}
