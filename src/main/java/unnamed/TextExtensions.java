package unnamed;

/**
 * Helpers on char sequences.
 */
public final class TextExtensions {

    private TextExtensions() {
    }

    /** The last character, or null for an empty or missing text. */
    public static Character lastOrNull(CharSequence text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return text.charAt(text.length() - 1);
    }
}
