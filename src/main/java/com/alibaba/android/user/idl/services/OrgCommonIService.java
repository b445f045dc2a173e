package com.alibaba.android.user.idl.services;

import com.laiwang.idl.client.RequestHandler;

/**
 * Server interface of org lookups shared by the modules.
 */
public interface OrgCommonIService {

    void getOrgIdByCorpId(String corpId, RequestHandler<Long> handler);
}
