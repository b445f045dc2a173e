/*
 * Declares the one call that fetches an organization's default meeting settings for a scene; its
 * result arrives through a RequestHandler rather than a return value.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQuery;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUserDefaultOrgSettingsQueryResultModel;
import com.laiwang.idl.client.RequestHandler;

/** The meeting server's settings calls (answered through ServiceLocator2). */
public interface MoziConfAppService {
    void queryUserDefaultOrgSettings(MoziUserDefaultOrgSettingsQuery query,
                                     RequestHandler<MoziUserDefaultOrgSettingsQueryResultModel> handler);
}
