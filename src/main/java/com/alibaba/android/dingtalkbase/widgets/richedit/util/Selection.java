package com.alibaba.android.dingtalkbase.widgets.richedit.util;

import android.widget.EditText;

/**
 * A range of text: start and end, start never after end.
 */
public class Selection {

    private final int start;

    private final int end;

    public Selection(int start, int end) {
        this.start = Math.min(start, end);
        this.end = Math.max(start, end);
    }

    /** The current selection of the editor (0, 0 when it has none). */
    public Selection(EditText editText) {
        this(Math.max(0, editText.getSelectionStart()), Math.max(0, editText.getSelectionEnd()));
    }

    public int start() {
        return start;
    }

    public int end() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    /** Whether the range [from, to) touches this selection. */
    public boolean intersects(int from, int to) {
        return from <= end && to >= start;
    }

    @Override
    public String toString() {
        return "[" + start + ", " + end + "]";
    }
}
