package com.alibaba.android.mozisdk.conf.config;

/** A capture resolution: width and height in pixels and frames per second. */
public class VideoResolution {
    public final int width;
    public final int height;
    public final int fps;

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }
}
