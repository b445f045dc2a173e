package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of a video item: cover and video addresses or media ids, size, length and data-loss-prevention status.
 */
public class VideoData implements IData {

    /** Marks the data with the conversation's data-loss-prevention status; null data is left. */
    public static void applyDlpStatus(VideoData data, int status) {
        if (data != null) {
            data.dlpStatus = status;
        }
    }

    /** Fills the data from a video picked in the editor: cover, video, size and length. */
    public static void setUpVideo(VideoData data, com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo video) {
        if (data == null || video == null) {
            return;
        }
        data.coverURL = video.getCoverUrl() != null ? video.getCoverUrl() : video.getCoverFilePath();
        data.coverMediaId = video.getCoverMediaId();
        data.videoURL = video.getVideoUrl() != null ? video.getVideoUrl() : video.getFilePath();
        data.videoMediaId = video.getVideoMediaId();
        data.width = video.getWidth();
        data.height = video.getHeight();
        data.fileSize = (int) Math.min(Integer.MAX_VALUE, video.getFileSize());
        data.fileType = video.getFileType();
        data.duration = (int) Math.min(Integer.MAX_VALUE, video.getDuration());
    }

    /**
     * The key the upload of the video's media is known by: the video's address as the rich text
     * gives it (a local path until it is uploaded); null without one.
     */
    public static String resIdAndParam(VideoData data) {
        return data == null ? null : data.videoURL;
    }

    private String coverURL;

    private String coverMediaId;

    private String videoURL;

    private String videoMediaId;

    private Integer width;

    private Integer height;

    private Integer fileSize;

    private String fileType;

    private Integer duration;

    private Integer dlpStatus;

    public String getCoverURL() {
        return coverURL;
    }

    public void setCoverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    public String getCoverMediaId() {
        return coverMediaId;
    }

    public void setCoverMediaId(String coverMediaId) {
        this.coverMediaId = coverMediaId;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public String getVideoMediaId() {
        return videoMediaId;
    }

    public void setVideoMediaId(String videoMediaId) {
        this.videoMediaId = videoMediaId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getDlpStatus() {
        return dlpStatus;
    }

    public void setDlpStatus(Integer dlpStatus) {
        this.dlpStatus = dlpStatus;
    }
}
