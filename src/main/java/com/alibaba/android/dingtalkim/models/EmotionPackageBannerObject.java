package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.EmotionPackageBannerModel;

import java.io.Serializable;

/** A banner of the emotion store: its image and the page it opens. */
public class EmotionPackageBannerObject implements Serializable {
    public String mediaId;
    public String url;
    public long packageId;

    /** Null for a null model. */
    public static EmotionPackageBannerObject fromIdl(EmotionPackageBannerModel model) {
        if (model == null) {
            return null;
        }
        EmotionPackageBannerObject object = new EmotionPackageBannerObject();
        object.mediaId = model.mediaId;
        object.url = model.url;
        object.packageId = model.packageId == null ? 0L : model.packageId;
        return object;
    }
}
