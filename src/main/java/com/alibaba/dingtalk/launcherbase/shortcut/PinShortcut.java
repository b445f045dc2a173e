package com.alibaba.dingtalk.launcherbase.shortcut;

/**
 * A shortcut that the app can ask the launcher to pin to the home screen.
 */
public enum PinShortcut {
    /** Starts a new flash (quick) minutes recording. */
    FLASH_RECORD
}
