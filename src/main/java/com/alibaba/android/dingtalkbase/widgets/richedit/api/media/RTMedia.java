/*
 * Holds the media state shared by RTImage, RTVideo and RTAudio, which add their own fields on top.
 * Each field is set separately through its setter with no checks. Until a setter runs, numbers
 * read 0, uploadFail reads false and strings are null.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

import java.io.Serializable;

/**
 * A media file placed in the rich editor: its local file, its size on screen and its upload
 * state.
 */
public abstract class RTMedia implements Serializable {

    /**
     * Local path of the file. ImageData.setUpImage uses it as the image address while the image
     * has no remote address.
     */
    private String filePath;

    /**
     * The stored pixel size and the displayWidth/displayHeight pair below are set independently,
     * and nothing keeps them in proportion.
     */
    private int width;

    private int height;

    private int displayWidth;

    private int displayHeight;

    private long uploadProgress;

    private boolean uploadFail;

    /**
     * Boxed, so null means no status was set, which is different from any number; unboxing it
     * without a null check throws.
     */
    private Integer dlpStatus;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public long getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(long uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public boolean isUploadFail() {
        return uploadFail;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public Integer getDlpStatus() {
        return dlpStatus;
    }

    public void setDlpStatus(Integer dlpStatus) {
        this.dlpStatus = dlpStatus;
    }
}
