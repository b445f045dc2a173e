/*
 * Holds a video's state: a local cover path, remote cover and video addresses or media ids, file
 * facts, a mode and a position, and two flags. Each field is set alone with no checks or links
 * between them. The local file path, sizes and upload state come from RTMedia. The duration here
 * is its own field, separate from RTAudio's.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * A video in the rich editor: its cover picture, remote addresses once uploaded, length, place
 * in the text and whether it is sent as the original file.
 */
public class RTVideo extends RTMedia {

    private String coverFilePath;

    /**
     * Remote addresses and media ids are null until set. Nothing here checks that the address and
     * the media id of the same file agree.
     */
    private String coverUrl;

    private String coverMediaId;

    private String videoUrl;

    private String videoMediaId;

    /**
     * Plain long values with no range check. They read 0 until set.
     */
    private long fileSize;

    private String fileType;

    private long duration;

    private int videoMode;

    /**
     * Any int is accepted. It reads 0 until set, so 0 cannot be told apart from not set.
     */
    private int position;

    private boolean saved;

    private boolean sendOrigin;

    public String getCoverFilePath() {
        return coverFilePath;
    }

    public void setCoverFilePath(String coverFilePath) {
        this.coverFilePath = coverFilePath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverMediaId() {
        return coverMediaId;
    }

    public void setCoverMediaId(String coverMediaId) {
        this.coverMediaId = coverMediaId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoMediaId() {
        return videoMediaId;
    }

    public void setVideoMediaId(String videoMediaId) {
        this.videoMediaId = videoMediaId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode(int videoMode) {
        this.videoMode = videoMode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Whether the video file is kept on the device. */
    public boolean isSaved() {
        return saved;
    }

    /**
     * Pairs with isSaved even though the names differ. Tools that match getters to setters by
     * property name will not treat the two as one property.
     */
    public void setIsSaved(boolean saved) {
        this.saved = saved;
    }

    /** Whether the original file is sent, uncompressed. */
    public boolean sendOrigin() {
        return sendOrigin;
    }

    public void setSendOrigin(boolean sendOrigin) {
        this.sendOrigin = sendOrigin;
    }
}
