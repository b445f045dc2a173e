package com.alibaba.lightapp.runtime.ariver.manager;

import android.app.Activity;

import unnamed.ConfigDefaults;

/**
 * The tasks of the web and mini-app container; gives the activity on top, where container pages
 * are shown.
 */
public final class TheOneContainerTaskManager {
    private static final TheOneContainerTaskManager INSTANCE = new TheOneContainerTaskManager();

    private TheOneContainerTaskManager() {
    }

    public static TheOneContainerTaskManager getInstance() {
        return INSTANCE;
    }

    /** The activity in the foreground, or null. */
    public Activity getTopActivity() {
        return ConfigDefaults.getTopActivity();
    }
}
