package com.alibaba.android.dingtalkim.models.idl;

/** An emotion package an organization gives its members, as the server sends it. */
public class OrgEmotionPackageModel {
    public Long orgId;
    public EmotionPackageModel emotionPackage;
}
