package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** The row after the pinned conversations that folds and unfolds them (view type 23). */
public class StickConvFooterConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 23;

    public StickConvFooterConversation() {
        displayType = DISPLAY_TYPE;
    }
}
