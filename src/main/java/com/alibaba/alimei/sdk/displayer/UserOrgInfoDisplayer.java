package com.alibaba.alimei.sdk.displayer;

import com.alibaba.alimei.framework.displayer.Displayer;
import com.alibaba.alimei.sdk.api.SdkCalls;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.UserOrgInfoModel;

/**
 * The user's organisations' mail service info, as the server last gave it; loading it needs the
 * server, which does not answer from here.
 */
public class UserOrgInfoDisplayer extends Displayer<UserOrgInfoModel> {
    private final Map<Long, UserOrgInfoModel> models = new ConcurrentHashMap<>();

    public UserOrgInfoDisplayer() {
        super(null);
    }

    public UserOrgInfoModel getUserOrgInfoModel(long orgId) {
        return models.get(orgId);
    }

    @Override
    public void executeLoad() {
        notifyLoadError(SdkCalls.networkError());
    }

    @Override
    public void onRelease() {
        models.clear();
    }
}
