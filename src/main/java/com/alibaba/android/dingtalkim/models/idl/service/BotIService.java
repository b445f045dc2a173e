package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for chat bots: their descriptions, templates and the chats opened with them.
 */
@AppName("DD")
public interface BotIService extends SClient {
    /** Opens (or finds) the chat with the robot robotCode of organisation corpId; answers its cid. */
    void createRobotChat(String robotCode, String corpId, RequestHandler<String> handler);

    void getBotByUid(Long botUid, RequestHandler<BotModelObject> handler);

    void getBotTemplate(Long templateId, RequestHandler<BotTemplateModelObject> handler);

    /** Opens (or finds) the one-to-one chat with the user of this account id; answers its cid. */
    void createOtoByDingTalkId(String dingtalkId, RequestHandler<String> handler);
}
