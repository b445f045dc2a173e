package com.alibaba.android.dingtalkim.models.idl;

/** One animated emotion found by search or listed as popular, as the server sends it. */
public class DynamicEmotionModel {
    public String emotionId;
    public String mediaId;
    public String thumbMediaId;
    public String name;
    public Integer width;
    public Integer height;
}
