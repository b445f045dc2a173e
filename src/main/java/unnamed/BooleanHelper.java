package unnamed;

/**
 * Reads boxed booleans that a service may leave null.
 */
public final class BooleanHelper {
    private BooleanHelper() {
    }

    /** The value, or the default when it is null. */
    public static boolean valueOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }
}
