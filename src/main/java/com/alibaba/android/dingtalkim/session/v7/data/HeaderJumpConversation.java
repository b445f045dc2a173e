/*
 * A header row of display type 103 that asks a callback for its title, its icon-font text and its
 * tap listener.
 */
package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A row above a page's conversations that leads to another screen when tapped. */
public class HeaderJumpConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 103;

    public interface HeaderJumpItemClickListener {
        void onHeaderJumpItemClick();
    }

    public interface HeaderJumpCallback {
        CharSequence getHeaderJumpTitle();

        CharSequence getHeaderJumpIconFont();

        HeaderJumpItemClickListener getHeaderJumpItemClickListener();
    }

    /**
     * Null until it is set. The title, icon and click handling are all read through this one
     * object, so a single setter replaces all three.
     */
    private HeaderJumpCallback headerJumpCallback;

    public HeaderJumpConversation() {
        // Display type 103 is fixed at construction.
        displayType = DISPLAY_TYPE;
    }

    public HeaderJumpCallback getHeaderJumpCallback() {
        return headerJumpCallback;
    }

    public void setHeaderJumpCallback(HeaderJumpCallback callback) {
        this.headerJumpCallback = callback;
    }
}
