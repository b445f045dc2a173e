package com.alibaba.android.dingtalkbase.widgets.views.emoji;

/**
 * Gets first claim on the text menu of an edit text (cut, copy, paste); true handles the item.
 */
public interface OnTextContextMenuClickListener {

    enum Menu {
        CUT,
        COPY,
        PASTE,
        SELECT_ALL
    }

    boolean onClick(Menu menu);
}
