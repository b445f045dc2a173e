package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** One page of the emotion store as the server sends it. */
public class EmotionPackageList {
    public List<EmotionPackageModel> packages;
    public Long nextCursor;
    public Boolean hasMore;
}
