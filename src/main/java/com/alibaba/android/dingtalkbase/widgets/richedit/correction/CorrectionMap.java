package com.alibaba.android.dingtalkbase.widgets.richedit.correction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Corrections proposed for the text of the rich editor: each names a range of the text, the words
 * found there when the correction was made, and what should stand there instead.
 */
public class CorrectionMap {

    /** One proposed correction. */
    public static class Entry {
        public final int start;
        public final int end;
        public final String original;
        public final String replacement;

        public Entry(int start, int end, String original, String replacement) {
            this.start = start;
            this.end = end;
            this.original = original;
            this.replacement = replacement;
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void add(int start, int end, String original, String replacement) {
        entries.add(new Entry(start, end, original, replacement));
    }

    public List<Entry> getEntries() {
        return Collections.unmodifiableList(entries);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
