package unnamed;

/**
 * Number parsing that never throws: bad or missing text gives 0, or the default given.
 */
public final class LongParser {

    private LongParser() {
    }

    public static long parseLong(String text) {
        return BooleanUtils.parseLong(text);
    }

    /** The text as a long; missing or bad text gives defaultValue. */
    public static long parseLong(String text, long defaultValue) {
        return BooleanUtils.parseLong(text, defaultValue);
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
