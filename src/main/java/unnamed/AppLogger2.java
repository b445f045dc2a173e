package unnamed;

/**
 * Log lines of the device (Bluetooth, beacon) features, by tag.
 */
public final class AppLogger2 {
    private AppLogger2() {
    }

    public static void log(String tag, String message) {
        AppLogger.info("device", tag, message);
    }
}
