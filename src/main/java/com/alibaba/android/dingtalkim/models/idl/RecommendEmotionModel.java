package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The recommended emotions as the server sends them, with the version of the list. */
public class RecommendEmotionModel {
    public Long version;
    public List<DynamicEmotionModel> emotions;
}
