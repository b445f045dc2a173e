package unnamed;

/**
 * What the rich input would send: its text (with spans) and a one-line preview of it for the
 * collapsed input row.
 */
public class RichText {

    private final CharSequence content;

    public RichText(CharSequence content) {
        this.content = content == null ? "" : content;
    }

    public CharSequence content() {
        return content;
    }

    public CharSequence getContent() {
        return content;
    }

    /** The text on one line: line breaks become spaces and the ends are trimmed. */
    public String previewText() {
        return content.toString().replace('\n', ' ').replace('\r', ' ').trim();
    }
}
