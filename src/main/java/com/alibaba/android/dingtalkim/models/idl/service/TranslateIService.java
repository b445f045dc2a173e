package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingRequest;
import com.alibaba.android.dingtalkim.models.idl.TranslateWithPolishingResponse;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface that polishes (and translates) a voice text; the reply may stream in parts.
 */
@AppName("DD")
public interface TranslateIService extends SClient {
    void translateWithPolishing(TranslateWithPolishingRequest request, RequestHandler<TranslateWithPolishingResponse> handler);
}
