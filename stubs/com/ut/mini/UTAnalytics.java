/*
 * Stand-in for the analytics SDK's entry point (outside code, not served by any registry): hands
 * out the default page tracker. Nothing is sent anywhere.
 */
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}
