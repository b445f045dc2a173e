package com.alibaba.doraemon.impl.image.track;

/**
 * Settings of the image loader's avatar preloading, set by the pages at start: how many avatars
 * the splash page preloads, and whether the session list preloads its avatars.
 */
public final class DoraemonTrack {
    public static volatile int sSplashAvatarPreLoadNum;
    public static volatile boolean sAvatarSessionPreLoadEnable;

    private DoraemonTrack() {
    }
}
