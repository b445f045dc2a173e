package com.alibaba.android.mozisdk.mozi.client.screencast;

/** Casting the device's screen into a session. */
public final class ScreenCaster {
    private ScreenCaster() {
    }

    /** How a cast is made; the default casts the whole screen. */
    public static class CastSettings {
    }
}
