package com.alibaba.android.flash.idl.service;

import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel;
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel;

import unnamed.LoadCallback;

/** The server's minutes portal service. */
public interface PortalMinutesI {
    void batchQueryBizMinutes(BatchQueryBizMinutesRequestModel request,
                              LoadCallback<BatchQueryBizMinutesResponseModel> callback);
}
