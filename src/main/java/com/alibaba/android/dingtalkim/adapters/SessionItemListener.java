package com.alibaba.android.dingtalkim.adapters;

import android.view.View;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** Told when a row of the older list-view session list is tapped or long-pressed. */
public interface SessionItemListener {

    void onItemClick(View view, DingtalkConversation conversation);

    /** True when the long press was handled (a menu opened). */
    boolean onItemLongClick(View view, DingtalkConversation conversation);
}
