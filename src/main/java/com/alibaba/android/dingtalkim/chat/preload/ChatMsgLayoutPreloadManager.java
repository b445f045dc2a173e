package com.alibaba.android.dingtalkim.chat.preload;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Lays out message rows ahead of time, before the list asks for them.
 */
public abstract class ChatMsgLayoutPreloadManager {

    /** Starts laying out the messages' rows. */
    public abstract void preload(List<Message> messages);

    /**
     * A view of the layout inflated ahead of time, taken from the preloaded ones; null when none
     * is ready. Only message rows are laid out ahead, so the page's own layouts are never ready.
     */
    public View obtainView(int layoutRes) {
        return null;
    }

    /** Stops all preloading of the screen. */
    public abstract void onDestroy(Activity activity);
}
