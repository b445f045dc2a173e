package com.alibaba.android.dingtalk.videokit.monitor.sls.rpc;

import unnamed.LoadCallback;

/** The live resource server's calls (answered through ServiceLocator2). */
public interface LiveResourceService {
    void getSLSConfig(GetSLSConfigReqModel request, LoadCallback<GetSLSConfigRspModel> callback);
}
