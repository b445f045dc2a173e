package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Comparison of stored setting values: numbers by value whatever their boxed type; and setting
 * values read from the remote config.
 */
public final class ConfigValues {

    private ConfigValues() {
    }

    public static boolean isEqual(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (isIntegral(x) && isIntegral(y)) {
                return x.longValue() == y.longValue();
            }
            return Double.compare(x.doubleValue(), y.doubleValue()) == 0;
        }
        return a.equals(b);
    }

    /** How long to wait for the tidied text of a voice transcription, in seconds (remote config). */
    public static int getTidyWaitSeconds(int defaultSeconds) {
        String value = GaeaConfigInterface.getInstance().getString("im", "voice_transcribe_tidy_wait_seconds",
                String.valueOf(defaultSeconds));
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defaultSeconds;
        }
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }
}
