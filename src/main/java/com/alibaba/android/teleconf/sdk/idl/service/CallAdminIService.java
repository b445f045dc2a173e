package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.AdContentBatchReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentBatchRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.ResultModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

import unnamed.LoadCallback;

/**
 * The meeting admin service's ad operations: the contents served for ad slots, and reports of
 * what the user did with them.
 */
@AppName(value = "DD")
public interface CallAdminIService extends SClient {

    void getAdContent(AdContentReqModel request, LoadCallback<AdContentRspModel> callback);

    void batchGetAdContent(AdContentBatchReqModel request, LoadCallback<AdContentBatchRspModel> callback);

    void confirmAdContent(ConfirmAdContentReqModel request, LoadCallback<ResultModel> callback);
}
