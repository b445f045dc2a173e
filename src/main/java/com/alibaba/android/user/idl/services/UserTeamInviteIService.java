/*
 * Declares asynchronous calls for accepting, deleting and querying team join invitations; none
 * returns a value, and each result or failure reaches the caller only through its RequestHandler.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.TeamInviteModelList;
import com.alibaba.android.dingtalk.userbase.idl.TeamInviteQueryModel;
import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of invitations to join teams.
 */
public interface UserTeamInviteIService {

    void acceptJoinTeamInvite(Long orgId, Long inviteId, Integer catalog, RequestHandler<Void> handler);

    void deleteJoinTeamInvite(Long inviteId, RequestHandler<Void> handler);

    void queryJoinTeamInvite(Long orgId, Integer pageSize, TeamInviteQueryModel filterModel, RequestHandler<TeamInviteModelList> handler);
}
