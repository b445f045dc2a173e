package com.alibaba.android.dingtalkim.models.idl;

/** Asks for the praise (like) emotions newer than version. */
public class LikeEmotionRequestModel {
    public Long version;
}
