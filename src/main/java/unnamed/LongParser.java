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
}
