package com.alibaba.android.dingtalkim.encrypt;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether encryption of text messages is turned down for a conversation (the server can do that
 * when the peer cannot decrypt). A remote switch per conversation, off unless set.
 */
public final class EncryptDegradeManager {
    private static final EncryptDegradeManager INSTANCE = new EncryptDegradeManager();

    private EncryptDegradeManager() {
    }

    public static EncryptDegradeManager getInstance() {
        return INSTANCE;
    }

    public boolean isTextEncryptDegrade(String conversationId) {
        return conversationId != null && GaeaConfigInterface.getInstance()
                .getBooleanConfig("im", "text_encrypt_degrade_" + conversationId, false);
    }
}
