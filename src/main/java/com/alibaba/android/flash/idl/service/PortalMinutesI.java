package com.alibaba.android.flash.idl.service;

import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel;
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel;
import com.alibaba.android.flash.idl.model.GetHomeShortcutsRspModel;
import com.alibaba.android.flash.idl.model.GetHomeTabListReqModel;
import com.alibaba.android.flash.idl.model.GetHomeTabListRspModel;
import com.alibaba.android.flash.idl.model.QueryHomeMinutesReqModel;
import com.alibaba.android.flash.idl.model.QueryHomeMinutesRspModel;
import com.alibaba.android.flash.idl.model.UpdateHomeTabListReqModel;
import com.alibaba.android.flash.idl.model.UpdateHomeTabListRspModel;

import unnamed.LoadCallback;

/** The server's minutes portal service. */
public interface PortalMinutesI {
    void batchQueryBizMinutes(BatchQueryBizMinutesRequestModel request,
                              LoadCallback<BatchQueryBizMinutesResponseModel> callback);

    /** The tabs (labels) of the user's minutes home. */
    void getHomeTabList(GetHomeTabListReqModel request, LoadCallback<GetHomeTabListRspModel> callback);

    void updateHomeTabList(UpdateHomeTabListReqModel request, LoadCallback<UpdateHomeTabListRspModel> callback);

    /** A page of the minutes under a home tab. */
    void queryHomeMinutes(QueryHomeMinutesReqModel request, LoadCallback<QueryHomeMinutesRspModel> callback);

    /** The shortcuts, voice memo missions and templates of the user's minutes home. */
    void getHomeShortcuts(LoadCallback<GetHomeShortcutsRspModel> callback);
}
