package com.alibaba.lightapp.runtime.idl;

import com.alibaba.lightapp.runtime.idl.model.RecruitmentVersionModel;

import unnamed.LoadCallback;

/**
 * Server interface of the recruitment pages: the page version to load for a user.
 */
public interface RECRCommonIService {

    void getWeexMainVersion(String userId, LoadCallback<RecruitmentVersionModel> callback);
}
