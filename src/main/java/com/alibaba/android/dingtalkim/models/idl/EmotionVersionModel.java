package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The versions of the emotion data this device holds, sent so the server answers what changed. */
public class EmotionVersionModel {
    public Long defaultEmotionVer;
    public Long likeEmotionVer;
    public Long sceneGroupLikeEmotionVer;
    public Long hotSearchWordsVer;
    public Long iconRedPointVer;
    public Long celebrateEmotionVer;
    public Long mainOrgId;
    public Boolean defaultEmotionForceFetchContent;
    public List<Long> topicIds;
    public List<Long> topicVersions;
}
