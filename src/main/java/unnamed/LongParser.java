package unnamed;

/**
 * Number parsing that never throws: bad or missing text gives 0.
 */
public final class LongParser {

    private LongParser() {
    }

    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The text as a long; missing or bad text gives defaultValue. */
    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as an int; null gives 0. */
    public static int parseInt(Integer value) {
        return value == null ? 0 : value;
    }

    /** The text as an int; missing or bad text gives defaultValue. */
    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
