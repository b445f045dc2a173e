package com.alibaba.android.sharpeyes.idl.service;

import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceRequest;
import com.alibaba.android.sharpeyes.idl.model.GetFireeyeModelResourceResponse;
import com.laiwang.idl.Alias;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * 火眼模型资源接口
 */
@Alias("FireeyeResourceServiceI")
@AppName("DD")
public interface FireeyeResourceServiceI extends SClient {

    /**
     * 获取端侧模型资源
     */
    void getFireeyeModelResource(GetFireeyeModelResourceRequest request, RequestHandler<GetFireeyeModelResourceResponse> invokeHandler);
}
