package com.alibaba.android.dingtalkim.session.v7.data.focus;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** The space under the focus grid, with the grid's background unless told otherwise. */
public class FocusItemBottomMarginConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 119;

    private boolean needShowBg = true;

    public FocusItemBottomMarginConversation() {
        displayType = DISPLAY_TYPE;
    }

    public boolean isNeedShowBg() {
        return needShowBg;
    }

    public void setNeedShowBg(boolean needShowBg) {
        this.needShowBg = needShowBg;
    }
}
