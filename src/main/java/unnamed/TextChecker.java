package unnamed;

/**
 * Checks on texts shown to the user.
 */
public final class TextChecker {

    private TextChecker() {
    }

    /** True for text with at least one character. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
