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
}
