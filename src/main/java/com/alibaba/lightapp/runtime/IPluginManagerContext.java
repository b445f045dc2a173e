package com.alibaba.lightapp.runtime;

import android.content.Context;

/**
 * What a page's plugins run in: the screen's context and the way back to the page for answers.
 */
public interface IPluginManagerContext {
    Context getContext();

    /**
     * Sends an answer to the page under the callback id; with keepCallback the page keeps waiting
     * for more answers (progress) under the same id.
     */
    void sendResponse(String callbackId, ActionResponse response, boolean keepCallback);
}
