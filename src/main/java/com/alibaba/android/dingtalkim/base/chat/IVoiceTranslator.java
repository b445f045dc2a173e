package com.alibaba.android.dingtalkim.base.chat;

/**
 * Translates the text of voice messages into another language.
 */
public interface IVoiceTranslator {
}
