package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import com.alibaba.android.dingtalkim.models.VoiceTranslateManager;

/** Gives the chat page's rows the translator of voice messages. */
public interface ChatMsgTranslateService extends IChatMsgService {

    /** The page's voice translator, or null when the page has none. */
    VoiceTranslateManager getVoiceTranslateManager();
}
