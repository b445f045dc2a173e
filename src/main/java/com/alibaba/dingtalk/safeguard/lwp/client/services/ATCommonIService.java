/*
 * Declares the single remote call for the attendance card's security config; its answer comes back
 * later through the handler rather than as a return value.
 */
package com.alibaba.dingtalk.safeguard.lwp.client.services;

import com.alibaba.dingtalk.safeguard.lwp.client.models.AtDdSecConfigRequest;
import com.alibaba.dingtalk.safeguard.lwp.client.models.AtDdSecConfigResult;
import com.laiwang.idl.client.RequestHandler;

/** The attendance security service on the server. */
public interface ATCommonIService {
    /**
     * The request's platform field names the asking client, and the handler gets the decoded
     * config result.
     */
    void getDdSecConfig(AtDdSecConfigRequest request, RequestHandler<AtDdSecConfigResult> handler);
}
