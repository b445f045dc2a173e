package com.alibaba.android.dingtalkim.models.idl;

/** The server's answer to adding a custom emotion: the new emotion's id and media. */
public class CustomEmotionAddResultModel {
    public Long emotionId;
    public String mediaId;
    public String authMediaId;
}
