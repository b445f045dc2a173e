/*
 * A placeholder row of display type 101 that reads its tip, description and action button from a
 * callback set on it.
 */
package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** The row shown when a session page has no conversations: a tip and an optional action. */
public class EmptyTipConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 101;

    public interface EmptyActionBtnClickListener {
        void onEmptyActionBtnClick();
    }

    public interface EmptyTipCallback {
        CharSequence getEmptyTipText();

        CharSequence getEmptyActionBtnText();

        CharSequence getEmptyDescText();

        boolean isShowEmptyActionBtn();

        EmptyActionBtnClickListener getEmptyActionBtnClickListener();
    }

    /**
     * Null until it is set. The row stores no text itself, so each answer is read from the
     * callback when it is wanted.
     */
    private EmptyTipCallback emptyTipCallback;

    public EmptyTipConversation() {
        // Sets the inherited display type, which marks this row as the empty tip.
        displayType = DISPLAY_TYPE;
    }

    public EmptyTipCallback getEmptyTipCallback() {
        return emptyTipCallback;
    }

    public void setEmptyTipCallback(EmptyTipCallback callback) {
        this.emptyTipCallback = callback;
    }
}
