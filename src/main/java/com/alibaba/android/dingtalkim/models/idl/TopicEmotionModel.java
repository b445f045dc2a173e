package com.alibaba.android.dingtalkim.models.idl;

/** One emotion of a topic, as the server sends it. */
public class TopicEmotionModel {
    public Long emotionId;
    public String mediaId;
    public String authMediaId;
    public String name;
}
