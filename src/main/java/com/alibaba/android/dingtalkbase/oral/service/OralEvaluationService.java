/*
 * Declares the two server calls of an oral evaluation; each answers through a request handler.
 */
package com.alibaba.android.dingtalkbase.oral.service;

import com.alibaba.android.dingtalkbase.oral.model.FragOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralRequest;
import com.alibaba.android.dingtalkbase.oral.model.InitOralResponse;
import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of oral evaluation.
 */
public interface OralEvaluationService {

    /**
     * Called first; the session id it answers with is what each frag request carries.
     */
    void init(InitOralRequest request, RequestHandler<InitOralResponse> callback);

    void frag(FragOralRequest request, RequestHandler<Void> callback);
}
