package com.alibaba.android.dingtalkim.session.dingkitbar;

import android.view.View;

import java.util.List;

/**
 * Width calculation of the quick-tools bar: whether the shown entries fit the bar's width at their
 * natural size, and the width each one then gets (its own width plus an equal share of the room
 * left).
 */
public final class Companion {

    private Companion() {
    }

    /** A tab view and the width it is given. */
    public static class WidthEntry {
        public final View view;
        public int width;

        public WidthEntry(View view, int width) {
            this.view = view;
            this.width = width;
        }
    }

    /**
     * Measures the tabs; when they fit maxWidth, fills toCalculate with their widths and answers
     * true. toCalculate is cleared first.
     */
    public static boolean fits(int maxWidth, List<WidthEntry> toCalculate, List<DingKitTabBar.EntryViews> tabs) {
        toCalculate.clear();
        if (tabs == null || tabs.isEmpty()) {
            return true;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int total = 0;
        for (DingKitTabBar.EntryViews tab : tabs) {
            View view = tab.itemView;
            view.measure(unspecified, unspecified);
            int width = view.getMeasuredWidth();
            toCalculate.add(new WidthEntry(view, width));
            total += width;
        }
        if (total > maxWidth) {
            return false;
        }
        int extra = (maxWidth - total) / toCalculate.size();
        for (WidthEntry entry : toCalculate) {
            entry.width += extra;
        }
        return true;
    }
}
