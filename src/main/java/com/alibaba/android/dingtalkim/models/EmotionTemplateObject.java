package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/** A dynamic emotion to send from a template: its id and the media it is sent as. */
public class EmotionTemplateObject implements Serializable {
    public String dynamicEmotionId;
    public String mediaId;
    public String authMediaId;
    public String thumbUrl;
}
