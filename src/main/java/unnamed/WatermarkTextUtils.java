package unnamed;

/** Cleans the text drawn in watermarks. */
public final class WatermarkTextUtils {
    /** Texts longer than this keep their head only. */
    public static final int MAX_LENGTH = 20;

    private WatermarkTextUtils() {
    }

    /** Whether the text is too long and only its head is kept. */
    public static boolean keepHead(String text) {
        return text != null && text.length() > MAX_LENGTH;
    }

    /** The text with every run of white space removed. */
    public static String trimSpaces(String text) {
        return text == null ? null : text.replaceAll("\\s+", "");
    }
}
