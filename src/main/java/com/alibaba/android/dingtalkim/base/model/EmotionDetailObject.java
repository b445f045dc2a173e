package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

import unnamed.EmotionItemBase;

/**
 * One emotion of an emotion package: the package and emotion ids, its kind, the media it is sent
 * as, its local file (its name is the base's), and the extras of praise and benefit emotions.
 */
public class EmotionDetailObject extends EmotionItemBase implements Serializable {
    public long packageId;
    public long emotionId;
    /** The package kind the emotion belongs to. */
    public int type;
    public String emotionMediaId;
    public String authMediaId;
    /** The emotion's file on this device, when it has been downloaded. */
    public String originPath;
    /** 1 when the emotion is a praise (thumbs-up) emotion. */
    public int isPraise;
    public int benefitType;
    /** The content type of the full-screen animation played with it, if any. */
    public String fullScreenLottieContentType;
}
