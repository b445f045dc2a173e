package com.alibaba.android.dingtalkim.chat.translate;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/** Carries the translation extras a sender was given (language, status, ...) onto the message. */
public final class TranslateExtraHelper {
    private TranslateExtraHelper() {
    }

    /** Each extra becomes a local extension value of the message. */
    public static void applyExtra(Map<String, String> extra, Message message) {
        if (extra == null || message == null) {
            return;
        }
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            message.updateLocalExtension(entry.getKey(), entry.getValue());
        }
    }
}
