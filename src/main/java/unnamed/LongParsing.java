package unnamed;

/**
 * Parses whole numbers written in a given radix.
 */
public final class LongParsing {

    private LongParsing() {
    }

    /** The number in value; null, empty or malformed text throws NumberFormatException. */
    public static long parse(String value, int radix) {
        return Long.parseLong(value, radix);
    }
}
