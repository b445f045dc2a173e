package unnamed;

/**
 * Log lines about the device (its hardware and model); the parts of a line are joined as text.
 */
public final class DeviceLogger {
    private DeviceLogger() {
    }

    public static void log(String message, Object... parts) {
        StringBuilder line = new StringBuilder(String.valueOf(message));
        if (parts != null) {
            for (Object part : parts) {
                line.append(part);
            }
        }
        AppLogger.info("device", "Device", line.toString());
    }
}
