package com.alibaba.android.dingtalkim;

import android.view.View;

import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutPreloadManager;
import com.alibaba.android.dingtalkim.chat.preload.ChatMsgLayoutScrollPreLoader;

/**
 * The chat message page as its parts see it: the page's activity implements it.
 */
public interface IChatMsgView {

    /** Whether the chat shows a background picture behind its messages. */
    boolean hasChatBackgroundImage();

    /** Lays out the messages the list is about to show while it scrolls. */
    ChatMsgLayoutScrollPreLoader getLayoutPreloadScrollPreLoader();

    /** Lays out message rows ahead of time, before the list asks for them. */
    ChatMsgLayoutPreloadManager getLayoutPreloadManager();

    /** The view that lists the messages. */
    View getMessageListView();

    /** The apps of the chat changed; the page shows them again. */
    void chatAppsViewChanged();

    /** Opens the picture picker. */
    void gotoPickPicture();

    /** Opens the picture picker for the given kind of pictures. */
    void gotoPickPicture(int requestCode);
}
