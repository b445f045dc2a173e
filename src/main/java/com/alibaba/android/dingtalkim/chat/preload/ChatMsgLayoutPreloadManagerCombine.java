package com.alibaba.android.dingtalkim.chat.preload;

import android.app.Activity;

import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Preloading that goes through the screen's scroll preloader, so messages loaded in a batch and
 * messages reached by scrolling share one queue and one record of what is done.
 */
public class ChatMsgLayoutPreloadManagerCombine extends ChatMsgLayoutPreloadManager {
    private final Activity activity;
    private final ChatMsgLayoutScrollPreLoader scrollPreLoader;

    public ChatMsgLayoutPreloadManagerCombine(Activity activity, ChatMsgLayoutScrollPreLoader scrollPreLoader) {
        this.activity = activity;
        this.scrollPreLoader = scrollPreLoader;
    }

    @Override
    public void preload(List<Message> messages) {
        if (messages == null || scrollPreLoader == null) {
            return;
        }
        for (Message message : messages) {
            scrollPreLoader.preloadAround(message);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (scrollPreLoader != null) {
            scrollPreLoader.onDestroy(activity != null ? activity : this.activity);
        }
    }
}
