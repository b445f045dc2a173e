package com.alibaba.android.dingtalkim.models;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.chat.IVoiceTranslator;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State of the voice-message translations of one chat page: for each voice message, whether its
 * speech has been turned into text and the text. The state is read from what is stored on the
 * message (its local extras) the first time a message is asked about and then kept per message id.
 */
public class VoiceTranslateManager implements IVoiceTranslator {
    /** Status of a message with no usable translation; 2 means the translated text is there. */
    private static final int STATUS_NONE = 0;

    private static final String KEY_STATUS = "voice_translate_status";
    private static final String KEY_TEXT = "voice_translate_text";

    /** Translation state of one voice message. */
    public static class TranslateInfo {
        public int status;
        public String text;
    }

    /** What is shown for a translated voice message: the status and the text. */
    public static class TranslateResult {
        public int status;
        public String text;
    }

    private final Map<Long, TranslateInfo> infos = new ConcurrentHashMap<>();

    /** One manager per chat page; the page's context is not kept. */
    public VoiceTranslateManager(Context context) {
    }

    /** The translation state of the voice message, or null when it was never translated. */
    public TranslateInfo getTranslateInfo(Message message) {
        if (message == null) {
            return null;
        }
        TranslateInfo info = infos.get(message.messageId());
        if (info != null) {
            return info;
        }
        String status = message.localExtras(KEY_STATUS);
        if (TextUtils.isEmpty(status)) {
            return null;
        }
        info = new TranslateInfo();
        try {
            info.status = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            info.status = STATUS_NONE;
        }
        info.text = message.localExtras(KEY_TEXT);
        infos.put(message.messageId(), info);
        return info;
    }

    /** The translation of the voice message itself, or null when there is none. */
    public TranslateResult getTranslateResult(Message message) {
        return toResult(getTranslateInfo(message));
    }

    /**
     * The translation of the voice message a reply quotes, or null when the quoted message is not
     * a translated voice message.
     */
    public TranslateResult getTranslateResult(Message replyMessage, MessageContent.ReplyMessageContent replyContent) {
        if (replyContent == null) {
            return getTranslateResult(replyMessage);
        }
        return toResult(getTranslateInfo(replyContent.getSourceMessage()));
    }

    /** Forgets the message's translation (a failed one is to be tried again). */
    public void resetTranslateInfo(Message message) {
        if (message == null) {
            return;
        }
        infos.remove(message.messageId());
        message.updateLocalExtension(KEY_STATUS, String.valueOf(STATUS_NONE));
        message.updateLocalExtension(KEY_TEXT, null);
    }

    private static TranslateResult toResult(TranslateInfo info) {
        if (info == null) {
            return null;
        }
        TranslateResult result = new TranslateResult();
        result.status = info.status;
        result.text = info.text;
        return result;
    }
}
