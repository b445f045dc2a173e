package unnamed;

/**
 * Numbers from text that may not be numbers: null instead of an exception.
 */
public final class IntParser2 {
    private IntParser2() {
    }

    public static Integer parseIntOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long parseLongOrNull(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number the text holds, or the fallback when it holds none. */
    public static int parseOrDefault(String text, int fallback) {
        Integer value = parseIntOrNull(text);
        return value == null ? fallback : value;
    }
}
