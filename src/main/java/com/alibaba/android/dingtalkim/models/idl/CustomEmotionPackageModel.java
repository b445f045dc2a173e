package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The user's custom emotions as the server sends them, with the version of the set. */
public class CustomEmotionPackageModel {
    public Long version;
    public List<CustomEmotionAddResultModel> emotions;
}
