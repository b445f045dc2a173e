package com.alibaba.android.dingtalkim.models.idl.service;

import com.laiwang.idl.AppName;
import com.laiwang.idl.client.RequestHandler;
import com.laiwang.idl.service.SClient;

/**
 * Server interface for a conversation's settings: a named setting, its title and its group icon.
 */
@AppName("DD")
public interface ConversationSettingIService extends SClient {
    /** Sets the conversation's setting key to value. */
    void updateSetting(String cid, String key, String value, RequestHandler<Void> handler);

    void updateTitle(String cid, String title, RequestHandler<Void> handler);

    /** Sets the group icon (a media id on a background colour, or the organisation's icon); answers the icon set. */
    void updateGroupIcon(String cid, String mediaId, String backgroundColor, Boolean useEnterpriseIcon, RequestHandler<String> handler);
}
