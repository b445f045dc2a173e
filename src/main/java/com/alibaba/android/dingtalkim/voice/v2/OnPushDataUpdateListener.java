package com.alibaba.android.dingtalkim.voice.v2;

/**
 * Hears the text that the server's pushes build up: each update, the text while it is being tidied,
 * and the final text (with the original and tidied texts when extras are asked for).
 */
public interface OnPushDataUpdateListener {

    void onTextUpdate(String text);

    void onTiding(String text);

    void onComplete(String content);

    void onComplete(String content, String originText, String tidiedText);

    void onComplete();
}
