package com.alibaba.android.sharpeyes.idl.service;

import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentModel;
import com.alibaba.android.sharpeyes.idl.model.MoziCallFieryGoldenEyesAgentResultModel;
import com.alibaba.android.sharpeyes.idl.model.MoziUpdateFieryGoldenEyesClientInfoModel;
import com.laiwang.idl.Alias;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * 会议内火眼 Agent 接口
 */
@Alias("MoziConfFieryGoldenEyesI")
@AppName("DD")
public interface MoziConfFieryGoldenEyesI extends SClient {

    /**
     * 呼叫 Agent 入会
     */
    void callAgent(MoziCallFieryGoldenEyesAgentModel model, RequestHandler<MoziCallFieryGoldenEyesAgentResultModel> invokeHandler);

    /**
     * 更新端侧信息
     */
    void updateClientInfo(MoziUpdateFieryGoldenEyesClientInfoModel model, RequestHandler<Void> invokeHandler);
}
