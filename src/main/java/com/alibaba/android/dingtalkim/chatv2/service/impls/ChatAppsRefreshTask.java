/*
 * Posted to the main thread by AddPanelConfigChangeListener, this task refreshes the chat apps
 * view of the listener's page service. The config is compared by reference with the page's current
 * one, so a task queued for a replaced config, or for a destroyed page, does nothing.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ChatAppsRefreshTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final AddPanelConfigChangeListener listener;

    public ChatAppsRefreshTask(AddPanelConfigChangeListener configChangeListener) {
        this.listener = configChangeListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1786445722")) {
            // Refresh only while the page is alive and the changed config is still the one in use
            if (!this.listener.pageService.isDestroyed() && ChatMsgPageServiceImpl.getGlobalAddPanelConfig(this.listener.pageService) == this.listener.config) {
                this.listener.pageService.chatAppsViewChanged();
                // The add-app sheet gets the helper's app list only if the sheet exists, is
                // showing and a helper is present; otherwise only the chat apps view is refreshed.
                if (ChatMsgPageServiceImpl.getAddAppSheet(this.listener.pageService) != null && ChatMsgPageServiceImpl.getAddAppSheet(this.listener.pageService).isShowing() && ChatMsgPageServiceImpl.getAddAppHelper(this.listener.pageService) != null) {
                    ChatMsgPageServiceImpl.getAddAppSheet(this.listener.pageService).update(ChatMsgPageServiceImpl.getAddAppHelper(this.listener.pageService).getApps());
                }
            }
        } else {
            iSurgeon.surgeon$dispatch("-1786445722", new Object[]{this});
        }
    }
}
