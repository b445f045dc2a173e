/*
 * Decides whether the one-to-one chat toolbar may be shown and stores the user's on/off choice for
 * it. A singleton holds a list of status listeners. The read path (canShowToolbar →
 * isOtoToolbarEnabled) and the write path (updateGlobalStatus) both branch on
 * ChatPlusPanelSettingsService.isFeatureEnabled(). When it is true, the state is the OTO
 * shortcut-bar hidden flag of that service. Otherwise the state is the
 * "im_toolbar_oto_global_status" cloud setting under "dt_im". Each public method first asks
 * InstrumentAPI.support with a fixed id and, if supported, hands the call to surgeon$dispatch and
 * skips its own body.
 */
package com.alibaba.android.dingtalkim.chat.toolbar.utils;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.settings.service.SettingUpdateCallback;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelChatType;
import com.alibaba.android.dingtalkim.chat.plussetting.ChatPlusPanelSettingsService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatConversationUtils;
import unnamed.MainHandler3;
import unnamed.ToolbarInteractHandler;

/**
 * One shared instance, obtained through getInstance; the constructor is private.
 */
public class SingleChatToolbarHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Listeners registered for status changes, kept without duplicates by
     * addToolbarGlobalStatusListener and read by notifyListeners' posted Runnable.
     */
    public final List<OnToolbarGlobalStatusUpdateListener> listeners;

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which happens on the
     * first getInstance call that reaches the return below.
     */
    public static final class InstanceHolder {
        public static final SingleChatToolbarHelper INSTANCE = new SingleChatToolbarHelper();

        private InstanceHolder() {
        }
    }

    public interface OnToolbarGlobalStatusUpdateListener {
        void onToolbarGlobalStatusUpdate(boolean enabled);
    }

    private SingleChatToolbarHelper() {
        this.listeners = new ArrayList();
    }

    /**
     * Returns the dispatched object when the id is supported, else the holder's instance.
     */
    public static SingleChatToolbarHelper getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15642481")) {
            return (SingleChatToolbarHelper) surgeon.surgeon$dispatch("15642481", new Object[0]);
        }
        return InstanceHolder.INSTANCE;
    }

    public boolean isToolbarGlobalStatusEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1671662524")) {
            return (Boolean) surgeon.surgeon$dispatch("-1671662524", new Object[]{this});
        }
        // Reads the cached cloud value; updateGlobalStatus' else branch writes "1" or "0" to this
        // same key.
        String status = CloudSettingMemCache.getInstance().getString("dt_im", "im_toolbar_oto_global_status");
        // Enabled by default when the setting has never been written
        if (TextUtils.isEmpty(status)) {
            return true;
        }
        // Examples: "1" gives true, "0" gives false, and any other non-empty text such as "true"
        // also gives false.
        return TextUtils.equals(status, "1");
    }

    /**
     * Picks the storage that matches updateGlobalStatus: the plus-panel service when its feature
     * is on, the cloud setting otherwise.
     */
    public boolean isOtoToolbarEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1148322287")) {
            return (Boolean) surgeon.surgeon$dispatch("1148322287", new Object[]{this});
        }
        ChatPlusPanelSettingsService chatPlusPanelSettingsService = ChatPlusPanelSettingsService.getInstance();
        if (!chatPlusPanelSettingsService.isFeatureEnabled()) {
            return isToolbarGlobalStatusEnabled();
        }
        // Enabled means the OTO shortcut bar is not hidden, so hidden=true yields false.
        return !chatPlusPanelSettingsService.isShortcutBarHidden(ChatPlusPanelChatType.OTO);
    }

    public boolean canShowToolbar(Conversation conversation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-118630339")) {
            return (Boolean) surgeon.surgeon$dispatch("-118630339", new Object[]{this, conversation});
        }
        // All three checks must pass; because && short-circuits, isOtoToolbarEnabled is consulted
        // only for supported single chats.
        if (ChatConversationUtils.isSingleChat(conversation) && ToolbarInteractHandler.isToolbarSupported(conversation) && isOtoToolbarEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * Null is ignored, and a listener already in the list (by equals) is not added a second time.
     */
    public void addToolbarGlobalStatusListener(OnToolbarGlobalStatusUpdateListener onToolbarGlobalStatusUpdateListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-636685194")) {
            surgeon.surgeon$dispatch("-636685194", new Object[]{this, onToolbarGlobalStatusUpdateListener});
            return;
        }
        if (onToolbarGlobalStatusUpdateListener == null) {
            return;
        }
        // contains plus add keeps each listener once, so one notifyListeners call reaches it once.
        if (!this.listeners.contains(onToolbarGlobalStatusUpdateListener)) {
            this.listeners.add(onToolbarGlobalStatusUpdateListener);
        }
    }

    /**
     * Removes one matching entry; a null or unknown listener leaves the list unchanged.
     */
    public void removeToolbarGlobalStatusListener(OnToolbarGlobalStatusUpdateListener onToolbarGlobalStatusUpdateListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "626678717")) {
            surgeon.surgeon$dispatch("626678717", new Object[]{this, onToolbarGlobalStatusUpdateListener});
            return;
        }
        if (onToolbarGlobalStatusUpdateListener == null) {
            return;
        }
        this.listeners.remove(onToolbarGlobalStatusUpdateListener);
    }

    /**
     * Delivery is deferred: the loop runs later from MainHandler3's queue, not inside this call,
     * so listeners see the list as it is when the Runnable runs.
     */
    public void notifyListeners(final boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-538969127")) {
            surgeon.surgeon$dispatch("-538969127", new Object[]{this, enabled});
            return;
        }
        MainHandler3.getInstance().post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1873863023")) {
                    innerSurgeon.surgeon$dispatch("1873863023", new Object[]{this});
                    return;
                }
                // Reads the outer instance's list at run time; listeners added after posting but
                // before running are included.
                for (OnToolbarGlobalStatusUpdateListener onToolbarGlobalStatusUpdateListener : SingleChatToolbarHelper.this.listeners) {
                    if (onToolbarGlobalStatusUpdateListener != null) {
                        onToolbarGlobalStatusUpdateListener.onToolbarGlobalStatusUpdate(enabled);
                    }
                }
            }
        });
    }

    /**
     * Writes the new state but does not call notifyListeners; the callback, if given, receives the
     * outcome. The path taken must match the one isOtoToolbarEnabled reads, or a written value
     * would not be seen.
     */
    public void updateGlobalStatus(boolean enabled, final Callback<CloudSetting> callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-99587777")) {
            surgeon.surgeon$dispatch("-99587777", new Object[]{this, enabled, callback});
            return;
        }
        final ChatPlusPanelSettingsService chatPlusPanelSettingsService = ChatPlusPanelSettingsService.getInstance();
        if (chatPlusPanelSettingsService.isFeatureEnabled()) {
            // enabled=true stores hidden=false, which isOtoToolbarEnabled turns back into true.
            chatPlusPanelSettingsService.setShortcutBarHidden(ChatPlusPanelChatType.OTO, !enabled, new SettingUpdateCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(String key, boolean value) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "795640278")) {
                        innerSurgeon.surgeon$dispatch("795640278", new Object[]{this, key, value});
                    } else if (callback != null) {
                        // This path has no CloudSetting to pass, so success is reported with null.
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFail(String key, boolean value, long errorCode, String errorMessage) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "641156281")) {
                        innerSurgeon.surgeon$dispatch("641156281", new Object[]{this, key, value, errorCode, errorMessage});
                    } else if (callback == null) {
                    } else {
                        // The failure is reported as success when the stored state already matches the requested one
                        if (chatPlusPanelSettingsService.isShortcutBarHidden(ChatPlusPanelChatType.OTO) == value) {
                            callback.onSuccess(null);
                        } else {
                            callback.onException(String.valueOf(errorCode), errorMessage);
                        }
                    }
                }
            });
        } else {
            // Stores "1" for enabled and "0" for disabled, with scope ALL, so
            // isToolbarGlobalStatusEnabled reads the same value back.
            IMEngine.getIMService(CloudSettingService.class).updateString("dt_im", "im_toolbar_oto_global_status", enabled ? "1" : "0", CloudSetting.EffectScopeType.ALL, new Callback<CloudSetting>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(CloudSetting cloudSetting) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1731733488")) {
                        innerSurgeon.surgeon$dispatch("1731733488", new Object[]{this, cloudSetting});
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    // Forwards the server's CloudSetting unchanged, unlike the plus-panel path,
                    // which passes null.
                    callback.onSuccess(cloudSetting);
                }

                @Override
                public void onException(String code, String reason) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1415343555")) {
                        innerSurgeon.surgeon$dispatch("-1415343555", new Object[]{this, code, reason});
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    // Error code and reason are passed through as given.
                    callback.onException(code, reason);
                }

                @Override
                public void onProgress(CloudSetting cloudSetting, int progress) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "549633123")) {
                        innerSurgeon.surgeon$dispatch("549633123", new Object[]{this, cloudSetting, progress});
                    }
                }
            });
        }
    }
}
