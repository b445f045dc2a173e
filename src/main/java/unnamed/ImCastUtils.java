package unnamed;

/**
 * Reads numbers out of loosely typed server values.
 */
public final class ImCastUtils {

    private ImCastUtils() {
    }

    /** The value as an Integer: a number's int value, a numeric text parsed, else null. */
    public static Integer toInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
