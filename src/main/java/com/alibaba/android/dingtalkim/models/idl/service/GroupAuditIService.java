package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.wukong.idl.im.models.AuditJoinGroupStatusModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for reviewing requests to join a group.
 */
@AppName("DD")
public interface GroupAuditIService extends SClient {
    /** Answers the join request that the message (messageId) carries, with the decision in model. */
    void auditJoinGroup(AuditJoinGroupStatusModel model, Long messageId, RequestHandler<Void> handler);
}
