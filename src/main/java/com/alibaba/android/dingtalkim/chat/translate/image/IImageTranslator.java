package com.alibaba.android.dingtalkim.chat.translate.image;

import com.alibaba.wukong.im.Message;

/**
 * Translates the text inside image messages and tells the state of each message's translation.
 */
public interface IImageTranslator {

    /** Told when the translation state of a message changed. */
    interface Listener {
        void onTranslateStateChanged(Message message);
    }

    boolean isTranslating(Message message);

    boolean isTranslateFailed(Message message);

    /** Starts the translation of the message again. */
    void retryTranslate(Message message);

    /** A language was picked for the message: its pictures are translated into it. */
    void onLanguagePicked(Message message, String language);
}
