/*
 * A header row of display type 102 whose text and close-button listener both come from a callback
 * set after construction.
 */
package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A guide row above a page's conversations that the user can close. */
public class HeaderGuideConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 102;

    public interface HeaderGuideCloseBtnClickListener {
        void onHeadGuideCloseBtnClick();
    }

    public interface HeaderGuideCallback {
        CharSequence getHeaderGuideText();

        HeaderGuideCloseBtnClickListener getHeaderGuideCloseBtnClickListener();
    }

    /**
     * Null until it is set. The close listener is fetched through this callback, so swapping the
     * callback also swaps the listener.
     */
    private HeaderGuideCallback headerGuideCallback;

    public HeaderGuideConversation() {
        // Every instance is marked with type 102.
        displayType = DISPLAY_TYPE;
    }

    public HeaderGuideCallback getHeaderGuideCallback() {
        return headerGuideCallback;
    }

    public void setHeaderGuideCallback(HeaderGuideCallback callback) {
        this.headerGuideCallback = callback;
    }
}
