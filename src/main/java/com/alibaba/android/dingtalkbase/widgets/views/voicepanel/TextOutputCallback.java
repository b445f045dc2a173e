package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the text a voice input puts out, each time it changes: the whole text so far.
 */
public interface TextOutputCallback {
    void onTextOutput(@NotNull CharSequence text);
}
