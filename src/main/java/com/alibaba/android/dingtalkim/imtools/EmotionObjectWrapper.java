package com.alibaba.android.dingtalkim.imtools;

import java.util.Map;

/**
 * An emotion to send, whatever its source: an emotion package (its package id, or -11 for a
 * topic emotion and -12 for a third-party GIF), with the media it is sent as and the extras of
 * praise emotions and activities.
 */
public interface EmotionObjectWrapper {
    String getEmotionPackageId();

    long getEmotionId();

    int getEmotionType();

    String getEmotionMediaId();

    String getEmotionAuthMediaId();

    String getThumbMediaId();

    String getEmotionName();

    long getTopicId();

    String getPraiseUuid();

    int getPraiseType();

    String getPraiseUrlPrefix();

    int getPraiseTag();

    String getActivityComment();

    String getActivityUrl();

    Map<String, String> getExtension();

    String getThirdPartyEmotionId();

    String getThirdPartyEmotionUrl();

    int getThirdPartyWidth();

    int getThirdPartyHeight();
}
