package com.alibaba.android.teleconf.widget;

import com.alibaba.android.teleconf.data.TeleRemindItem;

/** Hears when the meeting's tip stack shows a tip and when it has none left. */
public interface RemindObserver {

    void onShow(TeleRemindItem item);

    /** The last tip left the stack. */
    void onDismiss();
}
