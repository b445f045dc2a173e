package unnamed;

/** Null-safe text helpers of the meeting engine. */
public final class StringTools {
    private StringTools() {
    }

    /** The parts joined; a null part is written as "null". */
    public static String concat(String... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** Equal texts, two nulls included. */
    public static boolean isEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
