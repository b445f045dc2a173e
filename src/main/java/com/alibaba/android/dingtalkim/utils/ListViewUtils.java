package com.alibaba.android.dingtalkim.utils;

import android.view.View;
import android.widget.ListView;

/** Scrolling helpers for list views. */
public final class ListViewUtils {

    /** Tells whether an item view is the one looked for. */
    public interface Matcher {
        boolean match(View itemView);
    }

    private ListViewUtils() {
    }

    /**
     * Scrolls the list so the first shown item view the matcher accepts sits at the top; does
     * nothing when no shown item matches.
     */
    public static boolean scrollToMatchedItem(ListView listView, Matcher matcher) {
        if (listView == null || matcher == null) {
            return false;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            if (child != null && matcher.match(child)) {
                listView.setSelectionFromTop(listView.getFirstVisiblePosition() + i, 0);
                return true;
            }
        }
        return false;
    }
}
