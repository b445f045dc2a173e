/*
 * Reacts to add-panel config changes by posting a ChatAppsRefreshTask to the main thread instead
 * of refreshing on the calling thread. The listener keeps the page service and the config instance
 * it was created with, so the task can later check that the page still uses that same config
 * object.
 */
package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalkim.config.GlobalMsgAddPanelConfig;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.MainThreadPoster;

public class AddPanelConfigChangeListener implements GlobalMsgAddPanelConfig.OnConfigChangedListener {
    private static transient ISurgeon $surgeonFlag;
    public final GlobalMsgAddPanelConfig config;
    public final ChatMsgPageServiceImpl pageService;

    public AddPanelConfigChangeListener(ChatMsgPageServiceImpl chatMsgPageServiceImpl, GlobalMsgAddPanelConfig globalMsgAddPanelConfig) {
        this.pageService = chatMsgPageServiceImpl;
        this.config = globalMsgAddPanelConfig;
    }

    @Override // com.alibaba.android.dingtalkim.config.GlobalMsgAddPanelConfig.OnConfigChangedListener
    public void onConfigChanged() {
        ISurgeon iSurgeon = $surgeonFlag;
        // When InstrumentAPI reports support for this key, the whole call goes to surgeon$dispatch
        // and no refresh task is posted.
        if (!InstrumentAPI.support(iSurgeon, "-262152719")) {
            MainThreadPoster.getInstance().post(new ChatAppsRefreshTask(this));
        } else {
            iSurgeon.surgeon$dispatch("-262152719", new Object[]{this});
        }
    }
}
