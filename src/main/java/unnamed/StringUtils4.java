package unnamed;

/**
 * A blank check taking null as blank, with white space as Character.isWhitespace has it (so,
 * unlike Kotlin's isBlank, a no-break space is not blank).
 */
public final class StringUtils4 {

    private StringUtils4() {
    }

    /** True for null, empty or white space only. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
