package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * The text selected in a view at one moment, with its start and end offsets; or, for a view that
 * offers its texts for selection, the views holding them and the laid-out lines it draws itself.
 */
public class TextSelectionSnapshot {
    public final CharSequence text;
    public final int start;
    public final int end;
    private final List<View> textViews;
    private final List<TextLineInfo> textLines;

    public TextSelectionSnapshot(CharSequence text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.textViews = Collections.emptyList();
        this.textLines = Collections.emptyList();
    }

    public TextSelectionSnapshot(List<View> textViews, List<TextLineInfo> textLines) {
        this.text = null;
        this.start = 0;
        this.end = 0;
        this.textViews = textViews == null ? Collections.<View>emptyList() : textViews;
        this.textLines = textLines == null ? Collections.<TextLineInfo>emptyList() : textLines;
    }

    /** The views whose texts may be selected (roots searched for text views); never null. */
    public List<View> getTextViews() {
        return textViews;
    }

    /** The lines drawn by views that are no text views; never null. */
    public List<TextLineInfo> getTextLines() {
        return textLines;
    }
}
