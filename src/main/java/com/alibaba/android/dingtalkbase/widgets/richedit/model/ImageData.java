package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Data of an image item: its address or media id and its data-loss-prevention status.
 */
public class ImageData implements IData {

    /** Marks the data with the conversation's data-loss-prevention status; null data is left. */
    public static void applyDlpStatus(ImageData data, int status) {
        if (data != null) {
            data.dlpStatus = status;
        }
    }

    /** Fills the data from an image picked in the editor: its remote address or media id. */
    public static void setUpImage(ImageData data, com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage image) {
        if (data == null || image == null) {
            return;
        }
        data.url = image.getImageUrl() != null ? image.getImageUrl() : image.getFilePath();
        data.authMediaId = image.getImageMediaId();
    }

    /**
     * The key the upload of the image's media is known by: its address as the rich text gives it
     * (a local path until it is uploaded), query parameters included; null without one.
     */
    public static String resIdAndParam(ImageData data) {
        return data == null ? null : data.url;
    }

    private String url;

    private String authMediaId;

    private Integer dlpStatus;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthMediaId() {
        return authMediaId;
    }

    public void setAuthMediaId(String authMediaId) {
        this.authMediaId = authMediaId;
    }

    public Integer getDlpStatus() {
        return dlpStatus;
    }

    public void setDlpStatus(Integer dlpStatus) {
        this.dlpStatus = dlpStatus;
    }
}
