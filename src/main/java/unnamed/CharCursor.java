package unnamed;

/**
 * Walks through a text one character at a time.
 */
public class CharCursor {
    public final CharSequence text;
    public int index;

    public CharCursor(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public boolean hasMore() {
        return index < text.length();
    }

    /** The current character; '\0' past the end. */
    public char peek() {
        return hasMore() ? text.charAt(index) : '\0';
    }

    /** Moves past the current character. */
    public void next() {
        if (hasMore()) {
            index++;
        }
    }

    /** Moves past the current character when it is c; tells whether it was. */
    public boolean consumeIf(char c) {
        if (hasMore() && text.charAt(index) == c) {
            index++;
            return true;
        }
        return false;
    }
}
