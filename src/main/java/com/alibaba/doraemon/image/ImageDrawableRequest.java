package com.alibaba.doraemon.image;

/**
 * A request to show one image (by url or media key) in a view, for the business that asks.
 */
public class ImageDrawableRequest {
    private final String url;
    private final String bizType;

    public ImageDrawableRequest(String url, String bizType) {
        this.url = url;
        this.bizType = bizType;
    }

    public String getUrl() {
        return url;
    }

    public String getBizType() {
        return bizType;
    }
}
