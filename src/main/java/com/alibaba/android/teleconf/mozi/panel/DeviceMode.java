package com.alibaba.android.teleconf.mozi.panel;

/**
 * What kind of device runs the conference panel.
 */
public enum DeviceMode {
    /** A phone or tablet in someone's hands. */
    NORMAL,
    /** A meeting-room terminal (a television-style device) that the whole room watches. */
    ROOMS
}
