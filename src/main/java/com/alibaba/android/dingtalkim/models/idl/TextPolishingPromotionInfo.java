package com.alibaba.android.dingtalkim.models.idl;

/**
 * A promotion of voice-text polishing as the server sends it: its text, when it was made, its
 * picture (media ids for the light and the dark theme) and how many polishings it grants.
 */
public class TextPolishingPromotionInfo {
    public String promotionContent;
    public Long promotionGenerateTime;
    public String mediaId;
    public String darkMediaId;
    public Long quota;
}
