package unnamed;

/** Joins texts into one, leaving out the null ones. */
public final class TextJoinUtils {

    private TextJoinUtils() {
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
