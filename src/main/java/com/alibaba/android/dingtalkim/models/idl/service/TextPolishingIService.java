package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.TextPolishingCardModel;
import com.alibaba.android.dingtalkim.models.idl.TextPolishingPromotionInfo;
import com.alibaba.android.dingtalkim.models.idl.TextPolishingPromotionRequest;
import com.alibaba.android.dingtalkim.models.idl.TextPolishingRequest;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for polishing voice texts: the polishing card of a text, the user's polishing
 * settings card and the promotion of the feature.
 */
@AppName("DD")
public interface TextPolishingIService extends SClient {
    void createPolishingCard(TextPolishingRequest request, RequestHandler<TextPolishingCardModel> handler);

    void getUserPolishingConfig(TextPolishingRequest request, RequestHandler<TextPolishingCardModel> handler);

    void queryPromotionInfo(TextPolishingPromotionRequest request, RequestHandler<TextPolishingPromotionInfo> handler);
}
