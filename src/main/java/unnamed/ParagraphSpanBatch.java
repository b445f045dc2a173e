/*
 * Gathers the spans to take off and the new spans, each paired with its paragraph, then applies
 * them in commit. Call begin before a walk; commit empties the batch itself afterwards.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the paragraph spans to take off and to put on while paragraphs are walked, and applies
 * them all in one commit, so the text is laid out once.
 */
public class ParagraphSpanBatch {
    private final List<Object> removed = new ArrayList<>();
    private final List<Object> added = new ArrayList<>();
    /**
     * Runs in step with added: index i holds the paragraph whose range span i covers.
     */
    private final List<Paragraph> addedParagraphs = new ArrayList<>();

    public void begin() {
        removed.clear();
        added.clear();
        addedParagraphs.clear();
    }

    public void recordExisting(List<?> spans, Paragraph paragraph) {
        if (spans != null) {
            removed.addAll(spans);
        }
    }

    public void recordAdded(Object span, Paragraph paragraph) {
        if (span != null && paragraph != null) {
            added.add(span);
            addedParagraphs.add(paragraph);
        }
    }

    public void commit(Spannable text) {
        if (text != null) {
            // Removals run first, so a span that is both taken off and put back ends up attached.
            for (Object span : removed) {
                text.removeSpan(span);
            }
            int length = text.length();
            for (int i = 0; i < added.size(); i++) {
                Paragraph paragraph = addedParagraphs.get(i);
                // Clamps to [0, length] and keeps end at or past start: with length 10, a
                // paragraph -2..15 gets 0..10 and one 12..5 gets 10..10.
                int start = Math.min(Math.max(0, paragraph.start()), length);
                int end = Math.min(Math.max(start, paragraph.end()), length);
                text.setSpan(added.get(i), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // Resets even when text is null, so spans recorded for a missing text never reach a later
        // commit.
        begin();
    }
}
