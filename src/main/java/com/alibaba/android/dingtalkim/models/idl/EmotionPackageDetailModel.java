package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** An emotion package with its emotions' media, as the server sends it. */
public class EmotionPackageDetailModel {
    public EmotionPackageModel emotionPackage;
    public List<String> emotionMediaIds;
    /** Whether the user owns the package. */
    public Boolean owned;
}
