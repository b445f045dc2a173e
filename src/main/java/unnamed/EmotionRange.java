package unnamed;

/**
 * Where one emotion code sits in a text: from start (inclusive) to end (exclusive).
 */
public class EmotionRange {
    public final int start;
    public final int end;

    public EmotionRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
