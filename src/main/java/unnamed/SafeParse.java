package unnamed;

/**
 * Number parsing that never throws: missing or bad values give 0.
 */
public final class SafeParse {

    private SafeParse() {
    }

    public static int toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
