package com.alibaba.android.user.idl.services;

import com.alibaba.android.user.idl.models.HrmEmpWithdrawVPO;

import unnamed.LoadCallback;

/**
 * Server interface of withdrawing from an org's roster through the HR flow.
 */
public interface HRMEmpWithdrawIService {

    void getRosterWithdraw(String corpId, String staffId, LoadCallback<HrmEmpWithdrawVPO> callback);
}
