/*
 * Parses a string as a base-10 long by passing radix 10 to LongParsing.parse.
 */
package unnamed;

public final class DecimalParser {
    public static long parseDecimalLong(String value) {
        return LongParsing.parse(value, 10);
    }
}
