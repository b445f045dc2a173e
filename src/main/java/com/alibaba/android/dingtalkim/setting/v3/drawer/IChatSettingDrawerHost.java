package com.alibaba.android.dingtalkim.setting.v3.drawer;

/**
 * A chat screen that hosts the chat setting drawer: the drawer asks it to open and, when the
 * drawer has changed the status bar, to put its own status bar colour back.
 */
public interface IChatSettingDrawerHost {

    /** Applies the screen's own status bar colour again. */
    void reapplyStatusBar();

    /** Whether the setting drawer is open now, after the host tried to open it. */
    boolean tryOpenSettingDrawer();
}
