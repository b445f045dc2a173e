/*
 * Header plugin for the efficient-mode guide in the session list, supplying an
 * EfficientGuideHeaderHolder under the EFFICIENT_GUIDE type. attachHost registers a local
 * broadcast receiver on the application context once. The force-open efficient-mode action makes
 * EfficientGuideHeaderManager update the guide header on the host's header manager with true.
 * Loading conversations and refreshing do nothing here, so that broadcast is the only trigger in
 * this class, and onDestroy unregisters the receiver.
 */
package com.alibaba.android.dingtalkim.session.header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.EfficientGuideHeaderHolder;
import unnamed.EfficientGuideHeaderManager;
import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.SearchHeaderHolder;

@RegisterPlugin(
    value = "chat_sessionEfficientGuide_header",
    cacheType = PluginCacheType.NO_CACHE
)
public class SessionEfficientGuideHeaderPlugin extends HeaderWrapper {
    /**
     * Created on the first attachHost only; the null check keeps repeated attaches from
     * registering a second receiver.
     */
    public BroadcastReceiver efficientModeReceiver;

    @Override
    public void attachHost(@NonNull SessionHeaderHost host) {
        super.attachHost(host);

        if (efficientModeReceiver == null) {
            efficientModeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "intent_action_efficient_mode_force_open".equals(intent.getAction())) {
                        // Reads host when the broadcast arrives, so it targets whichever host was
                        // last attached.
                        EfficientGuideHeaderManager.getInstance().updateEfficientGuideHeader(SessionEfficientGuideHeaderPlugin.this.host.getSessionHeaderManager(), true);
                    }
                }
            };

            android.content.IntentFilter intentFilter = new android.content.IntentFilter();
            intentFilter.addAction("intent_action_efficient_mode_force_open");
            // Registered through the application context rather than an Activity, matching the
            // context onDestroy uses to unregister it.
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(efficientModeReceiver, intentFilter);
        }
    }

    @Override
    public void onConversationsLoaded(List<? extends Conversation> conversations, boolean showLoadingView) {

    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        return new EfficientGuideHeaderHolder();
    }

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.EFFICIENT_GUIDE;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(efficientModeReceiver);
    }

    @Override
    public void onRefresh() {
    }
}
