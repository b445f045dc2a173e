package com.alibaba.android.dingtalkim.chat.translate;

/**
 * A screen that opens the language picker only to choose a language: it gets the chosen value
 * with the key it opened the picker with.
 */
public interface ILanguageSelectionHost {
    void onLanguageSelected(String requestKey, String language);
}
