package com.alibaba.android.dingtalkim.chat.translate;

import com.alibaba.wukong.im.Message;

/**
 * What the language picker reads from the screen that opens it: its title, whether it offers the
 * choice of how sent translations show, and the message to translate once a language is picked
 * (none by default).
 */
public interface ILanguagePickerHost extends ILanguageAdapterHost {
    String getTitle();

    boolean isSupportTransDisplayEntry();

    default Message getMessage() {
        return null;
    }
}
