package com.alibaba.android.dingtalkim.models.idl;

/** Reports an emotion as inappropriate: which one and why. */
public class ReportEmotionRequestModel {
    public String emotionId;
    public String mediaId;
    public Integer reason;
    public String description;
}
