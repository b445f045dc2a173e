package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.CelebrateListModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionAddResultModel;
import com.alibaba.android.dingtalkim.models.idl.CustomEmotionPackageModel;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.DynamicEmotionSearchModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionIconResultModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionResultModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionVersionModel;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionRequestModel;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionResultModel;
import com.alibaba.android.dingtalkim.models.idl.RecommendEmotionModel;
import com.alibaba.android.dingtalkim.models.idl.ReportEmotionRequestModel;
import com.alibaba.android.dingtalkim.models.idl.TopicDataModel;
import com.alibaba.android.dingtalkim.models.idl.TopicEmotionModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

import java.util.List;

/**
 * Server interface for emotions: the user's custom emotions, animated emotions, praise emotions,
 * topic emotions and the emotion versions.
 */
@AppName("DD")
public interface ImgResIService extends SClient {
    void addEmotion(String extraData, String cropResult, RequestHandler<CustomEmotionAddResultModel> handler);

    void addImAuthEmotion(String extraData, String authCode, String corpId, String keyId, RequestHandler<CustomEmotionAddResultModel> handler);

    void addLoginAuthEmotion(String extraData, String params, String corpId, RequestHandler<CustomEmotionAddResultModel> handler);

    void getCelebrateListModel(Long version, RequestHandler<CelebrateListModel> handler);

    void getDynamicEmotionById(String emotionId, RequestHandler<DynamicEmotionModel> handler);

    void getEmotionByVersions(EmotionVersionModel versions, RequestHandler<EmotionResultModel> handler);

    void getEmotionIcon(RequestHandler<EmotionIconResultModel> handler);

    void getEmotions(Long version, RequestHandler<CustomEmotionPackageModel> handler);

    void getHotDynamicEmotions(RequestHandler<List<DynamicEmotionModel>> handler);

    void getLikeEmotions(Long version, RequestHandler<LikeEmotionResultModel> handler);

    void getLikeEmotionsV2(LikeEmotionRequestModel request, RequestHandler<LikeEmotionResultModel> handler);

    void getRecommendEmotionByVersion(Long version, RequestHandler<RecommendEmotionModel> handler);

    void getTopicEmotionDetail(Long topicId, Long deadline, RequestHandler<TopicEmotionModel> handler);

    void getTopicEmotions(Long version, Long deadline, Integer appId, RequestHandler<TopicDataModel> handler);

    void removeCustomEmotions(List<Long> ids, RequestHandler<Long> handler);

    void reportEmotion(ReportEmotionRequestModel request, RequestHandler<Void> handler);

    void searchDynamicEmotions(String keyword, RequestHandler<List<DynamicEmotionModel>> handler);

    void searchDynamicEmotionsWithCursor(Long version, String keyword, Long cursor, Long language, RequestHandler<DynamicEmotionSearchModel> handler);
}
