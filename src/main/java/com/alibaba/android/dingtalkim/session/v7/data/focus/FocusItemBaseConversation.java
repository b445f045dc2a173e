package com.alibaba.android.dingtalkim.session.v7.data.focus;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;

/**
 * A cell of the focus grid above the session list (a person, the add or remove cell, the fold
 * toggle): its column margins, the text of its round image and its label, and what a tap does.
 */
public abstract class FocusItemBaseConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 118;

    private int leftMargin;
    private int rightMargin;

    public FocusItemBaseConversation() {
        displayType = DISPLAY_TYPE;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /** What the round image shows (a letter or a sign). */
    public abstract CharSequence getImageText(Activity activity);

    /** The label under the image. */
    public abstract CharSequence getLabel(Activity activity);

    public abstract void onItemClick(Activity activity, FocusItemImageHolder holder);
}
