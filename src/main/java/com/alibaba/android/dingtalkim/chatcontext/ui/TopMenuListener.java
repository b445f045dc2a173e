package com.alibaba.android.dingtalkim.chatcontext.ui;

/** Told by the chat's top menu when it shows or hides, and when its divider changes colour. */
public interface TopMenuListener {
    /** show: the menu is shown; isOneBoxVisible: the title's one box is visible. */
    void onOneBoxStatusChanged(boolean show, boolean isOneBoxVisible);

    void onDividerColorChanged(int color);
}
