package com.alibaba.android.teleconf.mozi.panel.control.common;

/**
 * Where a conference menu item is shown.
 */
public enum MenuShowType {
    /** In the "more" panel. */
    DEFAULT,
    /** In the bar at the bottom of the conference screen. */
    BOTTOM
}
