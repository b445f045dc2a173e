package com.alibaba.android.dingtalkim.models.idl;

/**
 * Asks for the polishing promotion shown in a conversation.
 */
public class TextPolishingPromotionRequest {
    public String cid;
}
