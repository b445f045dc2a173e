package com.alibaba.android.dingtalkim.models.idl.service;

import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

import java.util.Map;

/**
 * Server interface for a conversation's automatic message translation settings.
 */
@AppName("DD")
public interface ConversationTranslateIService extends SClient {
    /** Stores the conversation's translation settings (switches, languages, their times). */
    void setAutoMessageTranslate(String conversationId, Map<String, String> settings, RequestHandler<Void> handler);
}
