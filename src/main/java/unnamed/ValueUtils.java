package unnamed;

/** Unboxing with a default: a missing value counts as false or 0. */
public final class ValueUtils {
    private ValueUtils() {
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    /** The number, or the given default for a missing one. */
    public static int intValue(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }

    /** The number the text holds; 0 for a missing or unreadable one. */
    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
