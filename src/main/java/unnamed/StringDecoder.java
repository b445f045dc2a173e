package unnamed;

/**
 * Turns a value the code keeps in encoded form back into text. This build keeps such values in
 * plain text, so the text given is the value; a value left out of the build is empty.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text) {
        return text == null ? "" : text;
    }
}
