package com.alibaba.android.dingtalkbase.widgets.richedit.api.media;

/**
 * An image in the rich editor: its remote address or media id once uploaded, and its display
 * mode (normal or large).
 */
public class RTImage extends RTMedia {

    private String imageUrl;

    private String imageMediaId;

    private int imageMode;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageMediaId() {
        return imageMediaId;
    }

    public void setImageMediaId(String imageMediaId) {
        this.imageMediaId = imageMediaId;
    }

    public int getImageMode() {
        return imageMode;
    }

    public void setImageMode(int imageMode) {
        this.imageMode = imageMode;
    }
}
