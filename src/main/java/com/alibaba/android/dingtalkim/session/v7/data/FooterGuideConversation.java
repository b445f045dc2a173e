/*
 * A footer row of display type 106 whose guide text comes from a callback.
 */
package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A guide row at the end of a page's conversations. */
public class FooterGuideConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 106;

    public interface FooterGuideCallback {
        CharSequence getFooterGuideText();
    }

    /**
     * Null until setFooterGuideCallback is called.
     */
    private FooterGuideCallback footerGuideCallback;

    public FooterGuideConversation() {
        // Each instance gets type 106 on creation, so the row kind needs no setter.
        displayType = DISPLAY_TYPE;
    }

    public FooterGuideCallback getFooterGuideCallback() {
        return footerGuideCallback;
    }

    public void setFooterGuideCallback(FooterGuideCallback callback) {
        this.footerGuideCallback = callback;
    }
}
