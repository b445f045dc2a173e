package unnamed;

/**
 * Splits a voice input's text. A recognizer result may start with text it has committed (text
 * kept from an earlier session that goes on after it), ended by the commit mark (U+001E); the
 * rest is the text heard in this session. A result without the mark has no committed text.
 */
public final class VoiceTextUtils {
    public static final char COMMIT_MARK = '\u001E';

    private VoiceTextUtils() {
    }

    /** The committed head of the text, null when the text carries none. */
    public static String extractCommitted(String text) {
        if (text == null) {
            return null;
        }
        int mark = text.lastIndexOf(COMMIT_MARK);
        return mark < 0 ? null : text.substring(0, mark).replace(String.valueOf(COMMIT_MARK), "");
    }

    /** The text after the committed head (all of it when there is none). */
    public static String extractRemainder(String text) {
        if (text == null) {
            return "";
        }
        int mark = text.lastIndexOf(COMMIT_MARK);
        return mark < 0 ? text : text.substring(mark + 1);
    }
}
