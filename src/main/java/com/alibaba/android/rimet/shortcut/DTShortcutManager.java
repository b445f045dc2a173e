package com.alibaba.android.rimet.shortcut;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * The app's launcher shortcuts. init is run once at start in the main process; it takes the
 * application context that later shortcut requests work with.
 */
public final class DTShortcutManager {
    private static final DTShortcutManager INSTANCE = new DTShortcutManager();

    private volatile Context context;

    private DTShortcutManager() {
    }

    public static DTShortcutManager getInstance() {
        return INSTANCE;
    }

    /** Takes the application context; later calls do nothing. */
    public synchronized void init() {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
    }
}
