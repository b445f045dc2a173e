package com.alibaba.android.dingtalkim.mgr.emotion;

import com.alibaba.android.dingtalkim.models.EmotionResultObject;

import java.io.Serializable;

import unnamed.LikeEmotionResult;

/**
 * The emotion data kept in a file on this device: the server's last answer, the language and
 * main organization it was fetched for, when it was fetched, the red-dot version the user saw,
 * and the quick-praise styles with the time they were last checked.
 */
public class EmotionLocalObject implements Serializable {
    public EmotionResultObject emotionResultObject;
    public String language;
    public long lastMainOrgId;
    public long lastUpdateTime;
    public long localIconRedPointVer;
    public LikeEmotionResult quickPraiseV2;
    public long quickPraiseV2LastUpdateTime;

    /** A copy whose parts are copies too, so changing it leaves this one alone. */
    public EmotionLocalObject copy() {
        EmotionLocalObject copy = new EmotionLocalObject();
        copy.emotionResultObject = emotionResultObject == null ? null : emotionResultObject.copy();
        copy.language = language;
        copy.lastMainOrgId = lastMainOrgId;
        copy.lastUpdateTime = lastUpdateTime;
        copy.localIconRedPointVer = localIconRedPointVer;
        copy.quickPraiseV2 = quickPraiseV2 == null ? null : quickPraiseV2.copy();
        copy.quickPraiseV2LastUpdateTime = quickPraiseV2LastUpdateTime;
        return copy;
    }
}
