package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.AITextCorrectionCustomLexiconRequest;
import com.alibaba.android.dingtalkim.models.idl.AITextCorrectionCustomLexiconModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/** Server interface for the user's own words that AI text correction leaves as they are. */
@AppName("DD")
public interface AITextCorrectionIService extends SClient {
    void getCustomLexicon(RequestHandler<AITextCorrectionCustomLexiconModel> handler);

    /** Adds or deletes the terms of the request; answers the words kept afterwards. */
    void updateCustomLexicon(AITextCorrectionCustomLexiconRequest request,
            RequestHandler<AITextCorrectionCustomLexiconModel> handler);
}
