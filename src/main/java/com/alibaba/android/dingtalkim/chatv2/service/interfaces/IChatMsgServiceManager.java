/*
 * Declares the manager that owns the chat services, which are fetched by class through getService.
 * It has lifecycle calls init, resume, pause and release, plus an active flag and a non-null root
 * view. ServiceEntry records a service's class, load mode and load state.
 */
package com.alibaba.android.dingtalkim.chatv2.service.interfaces;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.AbstractChatService;
import unnamed.ChatMsgContext;

public interface IChatMsgServiceManager {
    <T extends IChatMsgService> T getService(Class<T> serviceClass);

    void init(ChatMsgContext context);

    boolean isActive();

    boolean isResumed();

    void pause();

    void release();

    void resume();

    @NonNull
    View rootView();

    void setActive(boolean isActive);

    void setRootView(@NonNull View itemContainer);

    public static class ServiceEntry {
        public AbstractChatService service;
        public Class serviceClass;
        public ServiceLoadRestrict.LoadMode loadMode;
        public LoadState loadState;

        public ServiceEntry(Class serviceClass, ServiceLoadRestrict.LoadMode loadMode) {
            this.serviceClass = serviceClass;
            this.loadMode = loadMode;
            // New entries start as NOT_LOADED. The service field is not set here, so it stays null
            // until something assigns it.
            this.loadState = LoadState.NOT_LOADED;
        }
    }

    public enum LoadState {
        NOT_LOADED,
        SUCCESS,
        FAILED
    }
}
