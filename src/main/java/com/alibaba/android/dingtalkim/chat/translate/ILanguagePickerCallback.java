package com.alibaba.android.dingtalkim.chat.translate;

/** Hears the language picked in the language picker (its value, "" for none) and its closing. */
public interface ILanguagePickerCallback {
    void onItemClick(String language);

    void onDismiss();
}
