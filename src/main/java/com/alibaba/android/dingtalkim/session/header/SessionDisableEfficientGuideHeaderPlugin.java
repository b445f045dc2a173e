/*
 * Header plugin for the disable-efficient-mode guide in the session list, supplying a
 * DisableEfficientGuideHeaderHolder under the DISABLE_EFFICIENT_GUIDE type. attachHost registers a
 * local broadcast receiver on the application context once. When the efficient-mode force-changed
 * action arrives, it asks EfficientGuideHeaderManager to remove the disable guide header from the
 * host's header manager. After conversations load on the home session it asks the same manager to
 * update that header with false, and onDestroy unregisters the receiver.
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
import unnamed.DisableEfficientGuideHeaderHolder;
import unnamed.EfficientGuideHeaderManager;
import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.SearchHeaderHolder;

@RegisterPlugin(
    value = "chat_sessionDisableEfficientGuide_header",
    cacheType = PluginCacheType.NO_CACHE
)
public class SessionDisableEfficientGuideHeaderPlugin extends HeaderWrapper {

    /**
     * Created and registered on the first attachHost only; later attaches reuse it.
     */
    public BroadcastReceiver efficientModeReceiver;

    @Override
    public void attachHost(@NonNull SessionHeaderHost host) {
        super.attachHost(host);

        if (efficientModeReceiver == null) {
            efficientModeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && "intent_action_efficient_mode_force_changed".equals(intent.getAction())) {
                        // Reads host through the outer instance when the broadcast arrives, so it
                        // targets whichever host was last attached.
                        EfficientGuideHeaderManager.getInstance().removeDisableGuideHeader(SessionDisableEfficientGuideHeaderPlugin.this.host.getSessionHeaderManager());
                    }
                }
            };

            android.content.IntentFilter intentFilter = new android.content.IntentFilter();
            intentFilter.addAction("intent_action_efficient_mode_force_changed");
            // Registered with the application context, so it does not depend on an Activity, and
            // onDestroy must remove it through the same context.
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(efficientModeReceiver, intentFilter);
        }
    }

    @Override
    public void onConversationsLoaded(List<? extends Conversation> conversations, boolean showLoadingView) {
        // Only the home session updates the guide header; other sessions leave it untouched.
        if (host.isHomeSession()) {
            EfficientGuideHeaderManager.getInstance().updateDisableGuideHeader(host.getSessionHeaderManager(), false);
        }
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        return new DisableEfficientGuideHeaderHolder();
    }

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.DISABLE_EFFICIENT_GUIDE;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(efficientModeReceiver);
    }

    @Override
    public void onRefresh() {
    }
}
