package unnamed;

/** Unboxing with a default: a missing value counts as false or 0. */
public final class ValueUtils {
    private ValueUtils() {
    }

    public static boolean toBoolean(Boolean value) {
        return value != null && value;
    }

    public static long toLong(Long value) {
        return value == null ? 0L : value;
    }
}
