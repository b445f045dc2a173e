package unnamed;

/**
 * Which characters a backslash escapes in markdown: the ASCII punctuation.
 */
public final class EscapeUtil {

    private EscapeUtil() {
    }

    public static boolean isEscapable(char c) {
        return "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~".indexOf(c) >= 0 && c != '\0';
    }
}
