package com.alibaba.android.dingtalkim.chat.template.configs;

import com.alibaba.android.dingtalkim.base.model.ChatSceneContextMediaApp;

import java.util.List;

/**
 * The media apps a conversation offers in its chat scene, as kept (JSON) in its
 * "media_extension" extension.
 */
public class MediaExtension {
    private List<ChatSceneContextMediaApp> appList;

    public List<ChatSceneContextMediaApp> getAppList() {
        return appList;
    }

    public void setAppList(List<ChatSceneContextMediaApp> appList) {
        this.appList = appList;
    }
}
