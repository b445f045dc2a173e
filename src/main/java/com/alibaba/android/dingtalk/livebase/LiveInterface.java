package com.alibaba.android.dingtalk.livebase;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;
import unnamed.Router;

/** The live-stream module: opens a live stream's page. */
@RegisterPlugin("module_live")
public class LiveInterface extends BasePlugin {

    public LiveInterface() {
    }

    public LiveInterface(boolean manual) {
        super(manual);
    }

    public static LiveInterface getInstance() {
        return PluginManager.getInstance().getPlugin(LiveInterface.class);
    }

    /**
     * Opens the live page given by the "jumpUrl" extra, with the other extras (liveUuid, roomId,
     * cid, from) passed on. Nothing opens without an activity or a page.
     */
    public void openLivePage(Context context, Bundle extras) {
        String jumpUrl = extras != null ? extras.getString("jumpUrl") : null;
        if (!(context instanceof Activity) || TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        Router.open((Activity) context, Uri.parse(jumpUrl), extras);
    }
}
