package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.models.idl.AddGroupMemberBySearchReqModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;

/**
 * Server interface of the IM module for joining a group found by search (or through its card):
 * the plain request, and the one that carries the safety tokens.
 */
@AppName("DD")
public interface IMIService extends SClient {
    void addGroupMemberBySearch(String cid, long inviterId, LoadCallback<Void> callback);

    void addGroupMemberBySearchV2(AddGroupMemberBySearchReqModel request, LoadCallback<Void> callback);
}
