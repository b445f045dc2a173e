package com.alibaba.android.dingtalkim.recruitment;

import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

import java.util.List;

/**
 * Server interface of the recruitment conversations: the extra info (the candidates behind them)
 * of the conversations of one kind.
 */
@AppName("DD")
public interface RecruitmentConversationIService extends SClient {
    void getConversationExtraInfo(Integer type, List<String> conversationIds, RequestHandler<ConversationExtraInfoModel> handler);
}
