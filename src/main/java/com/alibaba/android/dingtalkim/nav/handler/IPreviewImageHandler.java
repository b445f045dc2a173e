package com.alibaba.android.dingtalkim.nav.handler;

import android.os.Bundle;

import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Adjusts how an image of a chat is previewed.
 */
public interface IPreviewImageHandler {
    /** Whether this handler applies to the conversation (and message, where there is one). */
    boolean isMatchHandler(Conversation conversation, Message message);

    void handlePreviewCommonImage(Conversation conversation, Message msg, Bundle params);

    void handlerPhotoObjectExtension(Conversation conversation, PhotoObject photoObject);
}
