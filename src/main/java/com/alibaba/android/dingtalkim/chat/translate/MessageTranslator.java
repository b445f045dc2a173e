package com.alibaba.android.dingtalkim.chat.translate;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.AppContextHolder;
import unnamed.MessageTextHelper;
import unnamed.ServiceLocator2;
import unnamed.TranslateResult;

/**
 * Translates messages. A translation the server made is kept in the message's local extras; the
 * server is not reachable here, so a new translation fails through the callback's error path.
 */
public final class MessageTranslator {
    public static final String KEY_TRANSLATED_TEXT = "im_translated_text";

    private MessageTranslator() {
    }

    /** The translation kept for the message, or null when it has none. */
    public static TranslateResult translate(Conversation conversation, Activity activity, Message message, String conversationId) {
        String translated = message == null ? null : message.localExtras(KEY_TRANSLATED_TEXT);
        if (TextUtils.isEmpty(translated)) {
            return null;
        }
        return new TranslateResult(translated, MessageTextHelper.getText(message));
    }

    /** Asks for the text's translation into targetLanguage (null: the user's language). */
    public static void translate(Conversation conversation, Message message, String text, Callback<Void> callback,
                                 boolean showError, String targetLanguage) {
        if (showError) {
            Toast.makeText(AppContextHolder.getInstance().getContext(), ServiceLocator2.ERROR_REASON, Toast.LENGTH_SHORT).show();
        }
        CallbackUtils.onException(callback, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
