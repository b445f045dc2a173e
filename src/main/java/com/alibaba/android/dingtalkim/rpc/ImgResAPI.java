/*
 * Declares the emotion calls as asynchronous methods: none returns a value, and each delivers its
 * result, typed by the listener's parameter, or its failure only through the ApiEventListener it
 * is given.
 */
package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.DynamicEmotionObject;
import com.alibaba.android.dingtalkim.models.EmotionResultObject;
import com.alibaba.android.dingtalkim.models.EmotionVersionObject;
import com.alibaba.android.dingtalkim.models.RecommendEmotionObject;
import com.alibaba.android.dingtalkim.models.TopicDataObject;
import com.alibaba.android.dingtalkim.models.TopicEmotionObject;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionRequestModel;
import com.alibaba.android.dingtalkim.models.idl.ReportEmotionRequestModel;

import java.util.List;

import unnamed.CelebrateListObject;
import unnamed.CustomEmotionAddResultObject;
import unnamed.CustomEmotionPackageObject;
import unnamed.DynamicEmotionSearchResultObject;
import unnamed.EmotionIconResultObject;
import unnamed.LikeEmotionResult;

/**
 * Emotion calls of the app: each checks its input, asks the emotion service and hands the
 * converted answer, or the error, to the listener.
 */
public interface ImgResAPI {
    /**
     * The three add calls share one result type and differ only in what they send besides
     * extraData: a crop result here, an auth code with corp and key ids next, and params with a
     * corp id last.
     */
    void addEmotion(String extraData, String cropResult, ApiEventListener<CustomEmotionAddResultObject> listener);

    void addImAuthEmotion(String extraData, String authCode, String corpId, String keyId, ApiEventListener<CustomEmotionAddResultObject> listener);

    void addLoginAuthEmotion(String extraData, String params, String corpId, ApiEventListener<CustomEmotionAddResultObject> listener);

    void getCelebrateListModel(long extraData, ApiEventListener<CelebrateListObject> listener);

    void getDynamicEmotionMediaId(String extraData, ApiEventListener<DynamicEmotionObject> listener);

    void getEmotionByVersions(EmotionVersionObject extraData, ApiEventListener<EmotionResultObject> listener);

    void getEmotionIcon(ApiEventListener<EmotionIconResultObject> listener);

    void getEmotions(long extraData, ApiEventListener<CustomEmotionPackageObject> listener);

    void getHotDynamicEmotions(ApiEventListener<List<DynamicEmotionObject>> listener);

    /**
     * Both like-emotion calls answer a LikeEmotionResult; the V2 call takes a request model where
     * this one takes a long.
     */
    void getLikeEmotions(long extraData, ApiEventListener<LikeEmotionResult> listener);

    void getLikeEmotionsV2(LikeEmotionRequestModel extraData, ApiEventListener<LikeEmotionResult> listener);

    void getRecommendEmotionByVersion(long extraData, ApiEventListener<RecommendEmotionObject> listener);

    /**
     * Both topic calls carry a deadline; the list call also passes an app id.
     */
    void getTopicEmotionDetail(long extraData, long deadline, ApiEventListener<TopicEmotionObject> listener);

    void getTopicEmotions(long extraData, long deadline, int appId, ApiEventListener<TopicDataObject> listener);

    /**
     * Takes the ids of several custom emotions at once and answers with a single Long.
     */
    void removeCustomEmotions(List<Long> ids, ApiEventListener<Long> listener);

    /**
     * Answers Void, so the listener learns only whether the report went through.
     */
    void reportEmotion(ReportEmotionRequestModel model, ApiEventListener<Void> listener);

    void searchDynamicEmotions(String extraData, ApiEventListener<List<DynamicEmotionObject>> listener);

    /**
     * Unlike searchDynamicEmotions, this call takes a keyword, a cursor and a language value, and
     * it answers a result object rather than a bare list.
     */
    void searchDynamicEmotionsWithCursor(long extraData, String keyword, long cursor, long language, ApiEventListener<DynamicEmotionSearchResultObject> listener);
}
