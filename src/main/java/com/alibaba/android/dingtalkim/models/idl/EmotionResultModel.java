package com.alibaba.android.dingtalkim.models.idl;

import java.util.List;

/** The server's answer with the emotion data that changed since the versions sent. */
public class EmotionResultModel {
    public Long iconRedPointVer;
    public LikeEmotionResultModel likeEmotion;
    public LikeEmotionResultModel sceneGroupLikeEmotion;
    public List<TopicDataModel> topics;
    public List<String> hotSearchWords;
    public Long hotSearchWordsVer;
    public CelebrateListModel celebrateEmotion;
}
