package unnamed;

/**
 * Joins log fragments into one line; a null fragment is written as "null".
 */
public final class LogJoiner {
    private LogJoiner() {
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
