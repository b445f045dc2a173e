package com.alibaba.dingtalk.dock.performance;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Picks the work load the dock's assistant may put on this phone: after {@link #init} it knows
 * whether the phone is a low-memory one, and the config gives the frame rates that fit.
 */
public final class PerformanceManager {
    private static final PerformanceManager INSTANCE = new PerformanceManager();

    /** The frame rates the assistant works at. */
    public static final class Config {
        /** Images a second the assistant looks at while it keeps the user company. */
        public final int companionFps;

        Config(int companionFps) {
            this.companionFps = companionFps;
        }
    }

    private static final Config DEFAULT = new Config(5);
    private static final Config LOW_END = new Config(2);

    private volatile Config config = DEFAULT;

    private PerformanceManager() {
    }

    public static PerformanceManager getInstance() {
        return INSTANCE;
    }

    /** Reads the phone's class once the app is up. */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        config = manager != null && manager.isLowRamDevice() ? LOW_END : DEFAULT;
    }

    public Config getConfig() {
        return config;
    }
}
