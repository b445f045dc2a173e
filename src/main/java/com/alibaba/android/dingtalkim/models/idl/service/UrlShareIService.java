package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardReq;
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardResp;
import com.alibaba.android.dingtalkim.models.idl.UrlShareModel;
import com.alibaba.android.dingtalkim.models.idl.UrlToCardReq;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;
import unnamed.VoidCallback;

/**
 * Server interface that turns links into cards: the cards of the links of a message, the card of
 * a shared link (with what the app knows of its page), and the card of a link the server parses
 * itself.
 */
@AppName("DD")
public interface UrlShareIService extends SClient {
    void batchUrlToCard(BatchUrlToCardReq req, LoadCallback<BatchUrlToCardResp> callback);

    void urlToCard(UrlToCardReq req, VoidCallback<UrlShareModel> callback);

    void parseUrl(String cid, String url, String localId, VoidCallback<UrlShareModel> callback);
}
