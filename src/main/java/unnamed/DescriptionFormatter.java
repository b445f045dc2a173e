package unnamed;

/**
 * Turns copied rich text into the one-line summary a message shows in the conversation list.
 */
public final class DescriptionFormatter {

    private static final int MAX_LENGTH = 500;

    private DescriptionFormatter() {
    }

    /** Line breaks become spaces, runs of blanks one space, and the result is cut to 500 chars. */
    public static String format(String desc) {
        if (desc == null) {
            return "";
        }
        String text = desc.replaceAll("[\\r\\n]+", " ").replaceAll("[ \\t\\u00A0]+", " ").trim();
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }
}
