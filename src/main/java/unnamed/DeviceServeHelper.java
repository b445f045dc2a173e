package unnamed;

/** Rules on the service code (devServeId) a recording device reports. */
public final class DeviceServeHelper {
    private DeviceServeHelper() {
    }

    /** A device that reported a service code; 0 or less means none. */
    public static boolean isValid(int devServeId) {
        return devServeId > 0;
    }
}
