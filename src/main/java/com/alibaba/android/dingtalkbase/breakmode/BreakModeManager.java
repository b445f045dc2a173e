package com.alibaba.android.dingtalkbase.breakmode;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * Break mode: a rest period in which the user is not disturbed. The state is kept on this device;
 * init loads it once the app has started.
 */
public final class BreakModeManager {
    private static final BreakModeManager INSTANCE = new BreakModeManager();
    private static final String PREFS_NAME = "break_mode";
    private static final String KEY_ON = "on";

    private volatile boolean initialized;
    private volatile boolean breakModeOn;

    private BreakModeManager() {
    }

    public static BreakModeManager getInstance() {
        return INSTANCE;
    }

    /** Loads the stored state; later calls do nothing. */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        breakModeOn = AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ON, false);
        initialized = true;
    }
}
