package unnamed;

/**
 * Switches of the page runtime's native features, read through the runtime's config.
 */
public final class RuntimeConfig {
    private RuntimeConfig() {
    }

    /** Page recordings are made as AAC files by the system recorder (else the app's recorder). */
    public static boolean isAacRecordEnabled() {
        return ConfigHelper.getBoolean("ra_exclusive_aac_record_android", false);
    }

    /** The longest AAC recording, in seconds; the default when nothing (or no number) is set. */
    public static int getAacRecordMaxDuration(int defaultSeconds) {
        String value = ConfigHelper.getString("ra_exclusive_aac_record_max_duration_android", null);
        if (value == null) {
            return defaultSeconds;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultSeconds;
        }
    }
}
