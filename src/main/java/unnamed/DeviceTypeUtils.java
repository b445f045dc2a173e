package unnamed;

/**
 * Devices whose screen size changes while an activity runs (foldables and tablets that resize
 * their windows), where configuration changes need the newer handling.
 */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    public static boolean isMatchedDevice() {
        return DeviceProfileChecker.isFoldable() || DensityUtils.isPad(null);
    }
}
