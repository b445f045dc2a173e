package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.view.MotionEvent;

import unnamed.RichTextContext;

/** Lets a rich text ask its host to lay it out again and to decide about touches. */
public interface ILayoutCallback<T> {

    void requestLayout(RichTextContext<T> richTextContext);

    /** Whether a touch closes the menus that the rich text shows. */
    default boolean shouldDismissOnTouch(MotionEvent event) {
        return true;
    }

    /** Whether this rich text takes the text selection for itself alone. */
    default boolean isExclusive() {
        return false;
    }

    /** Whether the point (in the view's coordinates) lies under something drawn over the text. */
    default boolean isCursorCovered(int x, int y) {
        return false;
    }
}
