package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

/**
 * The organisation side of a chat page: which organisation the chat belongs to and whether the
 * page shows it as an enterprise chat.
 */
public interface ChatMsgEnterpriseService extends IChatMsgService {

    /** The organisation of the chat, 0 for none. */
    long getOrgId();

    /** Shows or leaves the enterprise look of the page. */
    void updateEnterprise(boolean isEnterprise);
}
