package com.alibaba.android.dingtalkim.models.idl;

/** A banner of the emotion store as the server sends it: its image and the page it opens. */
public class EmotionPackageBannerModel {
    public String mediaId;
    public String url;
    public Long packageId;
}
