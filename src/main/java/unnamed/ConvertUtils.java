package unnamed;

/**
 * Unboxing and parsing with a default: null (or text that is no number) counts as false or 0.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    public static int toInt(Integer value) {
        return value == null ? 0 : value;
    }

    /** The text as an int; 0 when it is null or no number. */
    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The text as an int; the default when it is null or no number. */
    public static int toInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** "true" (any case) or "1" count as true; anything else, null included, as false. */
    public static boolean toBoolean(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
