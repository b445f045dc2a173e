package unnamed;

/** The text selected in a view at one moment, with its start and end offsets. */
public class TextSelectionSnapshot {
    public final CharSequence text;
    public final int start;
    public final int end;

    public TextSelectionSnapshot(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }
}
