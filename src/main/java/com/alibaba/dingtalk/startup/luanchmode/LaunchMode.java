package com.alibaba.dingtalk.startup.luanchmode;

/**
 * How the app was started: by the user bringing it to the foreground, or in the background (by a
 * push, a service or a broadcast). Launch tasks may declare the modes they run in.
 */
public enum LaunchMode {
    BY_FOREGROUND,
    BY_BACKGROUND
}
