package unnamed;

/**
 * Numbers from texts that may be null or hold no number, as primitives: 0 when there is none.
 */
public final class IntParser {
    private IntParser() {
    }

    public static int parseInt(String text) {
        return IntParser2.parseOrDefault(text, 0);
    }

    public static long parseLong(String text) {
        Long value = IntParser2.parseLongOrNull(text);
        return value == null ? 0L : value;
    }
}
