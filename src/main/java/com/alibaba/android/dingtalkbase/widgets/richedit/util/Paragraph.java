package com.alibaba.android.dingtalkbase.widgets.richedit.util;

/**
 * One paragraph of an editor's text: the range from its first character to the end of its line,
 * the line break not included.
 */
public class Paragraph {

    private final int start;

    private final int end;

    public Paragraph(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }

    /**
     * Whether the selection touches this paragraph. An empty selection (a cursor) counts when it
     * stands anywhere in the paragraph, its end included; no selection counts as none.
     */
    public boolean isSelected(Selection selection) {
        if (selection == null) {
            return false;
        }
        if (selection.isEmpty()) {
            return selection.start() >= start && selection.start() <= end;
        }
        return selection.start() < end && selection.end() > start
                || start == end && selection.intersects(start, end);
    }

    @Override
    public String toString() {
        return "Paragraph[" + start + ", " + end + "]";
    }
}
