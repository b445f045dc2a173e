package com.alibaba.android.dingtalkim.session.v7.data.focus;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** The title row above the focus grid. */
public class FocusItemTitleConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 117;

    public FocusItemTitleConversation() {
        displayType = DISPLAY_TYPE;
    }
}
