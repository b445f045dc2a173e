package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.models.idl.TopicEmotionModel;

import java.io.Serializable;

/** One emotion of a topic: its id, the media it is sent as and its name. */
public class TopicEmotionObject implements Serializable {
    public long emotionId;
    public String mediaId;
    public String authMediaId;
    public String name;

    public static TopicEmotionObject fromIdl(TopicEmotionModel model) {
        if (model == null) {
            return null;
        }
        TopicEmotionObject object = new TopicEmotionObject();
        object.emotionId = model.emotionId == null ? 0L : model.emotionId;
        object.mediaId = model.mediaId;
        object.authMediaId = model.authMediaId;
        object.name = model.name;
        return object;
    }
}
