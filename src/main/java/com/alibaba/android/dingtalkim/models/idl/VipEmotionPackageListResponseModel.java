package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The emotion packages of the user's membership, as the server sends them. */
public class VipEmotionPackageListResponseModel {
    public List<EmotionPackageModel> packages;
    public Long version;
}
