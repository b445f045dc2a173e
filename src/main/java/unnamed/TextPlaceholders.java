package unnamed;

/**
 * Text put into an editor to hold a place.
 */
public final class TextPlaceholders {

    private TextPlaceholders() {
    }

    /** A line break, so the caret can sit on a fresh line after a media block. */
    public static String defaultText() {
        return "\n";
    }
}
