package com.alibaba.android.dingtalkim.chat.preload;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Lays out message rows ahead of time, before the list asks for them.
 */
public abstract class ChatMsgLayoutPreloadManager {

    /** Starts laying out the messages' rows. */
    public abstract void preload(List<Message> messages);

    /** Stops all preloading of the screen. */
    public abstract void onDestroy(Activity activity);
}
