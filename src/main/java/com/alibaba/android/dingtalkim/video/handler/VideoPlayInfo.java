/*
 * Holds a video to play, built with the nested Builder. Each setter stores one value and returns
 * the builder for chaining, and build copies all ten values into final fields. Values never set
 * keep Java defaults: null strings, 0 for size and source, false for every flag. So a bare build
 * gives a video with no restrictions and no watermark. The builder can be reused, and each build
 * takes a snapshot of its current values.
 */
package com.alibaba.android.dingtalkim.video.handler;

/**
 * What the video player is asked to play: the video's id, size and path, the scene that opened
 * it (1 a chat message), and what the player must not offer (a restricted chat's video).
 */
public class VideoPlayInfo {
    public final String videoId;
    public final long videoSize;
    public final String videoPath;
    /**
     * 0 when setSource was never called.
     */
    public final int source;
    public final boolean disableFavorite;
    /**
     * All flags default to false, and this flag adds a watermark rather than removing an option.
     */
    public final boolean showWaterMark;
    public final boolean disableForward;
    public final boolean disableSave;
    public final boolean disableScreenShot;
    public final boolean disableMenu;

    /**
     * Private, so Builder.build is the only way to make an instance.
     */
    private VideoPlayInfo(Builder builder) {
        this.videoId = builder.videoId;
        this.videoSize = builder.videoSize;
        this.videoPath = builder.videoPath;
        this.source = builder.source;
        this.disableFavorite = builder.disableFavorite;
        this.showWaterMark = builder.showWaterMark;
        this.disableForward = builder.disableForward;
        this.disableSave = builder.disableSave;
        this.disableScreenShot = builder.disableScreenShot;
        this.disableMenu = builder.disableMenu;
    }

    /**
     * Does no validation; null id and path and negative size are accepted as given.
     */
    public static class Builder {
        private String videoId;
        private long videoSize;
        private String videoPath;
        private int source;
        private boolean disableFavorite;
        private boolean showWaterMark;
        private boolean disableForward;
        private boolean disableSave;
        private boolean disableScreenShot;
        private boolean disableMenu;

        public Builder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setVideoSize(long videoSize) {
            this.videoSize = videoSize;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setSource(int source) {
            this.source = source;
            return this;
        }

        public Builder setDisableFavorite(boolean disableFavorite) {
            this.disableFavorite = disableFavorite;
            return this;
        }

        public Builder setShowWaterMark(boolean showWaterMark) {
            this.showWaterMark = showWaterMark;
            return this;
        }

        public Builder setDisableForward(boolean disableForward) {
            this.disableForward = disableForward;
            return this;
        }

        public Builder setDisableSave(boolean disableSave) {
            this.disableSave = disableSave;
            return this;
        }

        public Builder setDisableScreenShot(boolean disableScreenShot) {
            this.disableScreenShot = disableScreenShot;
            return this;
        }

        public Builder setDisableMenu(boolean disableMenu) {
            this.disableMenu = disableMenu;
            return this;
        }

        /**
         * Each call makes a new object, so setter calls after build leave earlier results
         * unchanged.
         */
        public VideoPlayInfo build() {
            return new VideoPlayInfo(this);
        }
    }
}
