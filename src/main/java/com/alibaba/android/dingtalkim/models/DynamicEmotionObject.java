package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionModel;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/** An animated emotion found by search or listed as popular. */
public class DynamicEmotionObject implements Serializable {
    public String emotionId;
    public String mediaId;
    public String thumbMediaId;
    public String name;
    public int width;
    public int height;
    /** The emotion's id when it is sent as a message (JSON from a web page or mini app). */
    public String dynamicEmotionId;
    public String authMediaId;
    public String thumbUrl;

    /** Null for a null model. */
    public static DynamicEmotionObject fromIDL(DynamicEmotionModel model) {
        if (model == null) {
            return null;
        }
        DynamicEmotionObject object = new DynamicEmotionObject();
        object.emotionId = model.emotionId;
        object.mediaId = model.mediaId;
        object.thumbMediaId = model.thumbMediaId;
        object.name = model.name;
        object.width = model.width == null ? 0 : model.width;
        object.height = model.height == null ? 0 : model.height;
        return object;
    }

    /** Parses the JSON form of an emotion; null for empty or unparseable text. */
    public static DynamicEmotionObject fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, DynamicEmotionObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
