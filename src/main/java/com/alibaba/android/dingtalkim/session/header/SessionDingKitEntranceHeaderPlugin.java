/*
 * Adds a DingTalk kit entrance header to the chat session list and keeps it shown or hidden as
 * settings change. It acts only in the home session when DingKit is enabled. onSessionReady
 * registers config listeners, an all-org setting listener, local broadcast receivers and an
 * edit-panel receiver, then adds the header if shouldShowEntry allows it. Each change source posts
 * to the main handler or UI thread and ends in updateHeaderView, which re-evaluates
 * shouldShowEntry and adds or removes the header. onDestroy undoes the registrations. Every method
 * first asks InstrumentAPI whether its id is supported; if so, the dispatch replaces the whole
 * body.
 */
package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.jetbrains.annotations.Nullable;

import unnamed.ChatNavigator;
import unnamed.DefaultEntranceHeaderHolder;
import unnamed.DingKitEntranceHeaderHolder;
import unnamed.FeatureSwitch2;
import unnamed.FeatureSwitch;
import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.MainHandler;
import unnamed.SearchHeaderHolder;
import unnamed.SessionHeaderController;

@RegisterPlugin(
        value = "chat_sessionDingKitEntrance_header",
        cacheType = PluginCacheType.NO_CACHE
)
public class SessionDingKitEntranceHeaderPlugin extends HeaderWrapper {
    /**
     * Checked at the start of each method; when InstrumentAPI.support accepts the method's id,
     * surgeon$dispatch runs with the receiver and arguments instead of the method body.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Assigned only by createHeaderHolder when the DingKit bar is enabled; otherwise it stays
     * null, which is why the edit-panel receiver and updateHeaderView check it before use.
     */
    public DingKitEntranceHeaderHolder dingKitHeaderHolder;
    public final EfficiencyToolsTotalSwitchProvider switchProvider = EfficiencyToolsTotalSwitchProvider.INSTANCE;
    /**
     * Overwritten in onSessionReady before it is read there, so the initial true is not what
     * decides registration.
     */
    public boolean dingKitEnabled = true;
    /**
     * Set when an edit-panel request arrives before the holder is ready. updateHeaderView consumes
     * it only in its show branch by opening the panel and clearing the flag; while the entry is
     * hidden the flag stays set.
     */
    public boolean pendingRefresh = false;
    /**
     * Created once by registerListeners. Its being non-null is what tells onDestroy that the two
     * config listeners must be removed.
     */
    public ConfigChangeListener configListener = null;
    /**
     * Registered with switchProvider only in tablet mode. It refreshes the header only for
     * settings that switchProvider tracks for the given corpId, and ignores all other keys.
     */
    public final AllOrgSettingChangeListener orgSettingListener = new AllOrgSettingChangeListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSettingChanged(long corpId, String key, boolean state) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-157044997")) {
                surgeon.surgeon$dispatch("-157044997", new Object[]{this, Long.valueOf(corpId), key, Boolean.valueOf(state)});
            } else if (SessionDingKitEntranceHeaderPlugin.this.tabletMode && SessionDingKitEntranceHeaderPlugin.this.switchProvider.isTrackedSetting(corpId, key)) {
                // The refresh is posted to MainHandler's handler rather than run on the callback's
                // own thread.
                MainHandler.getHandler().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "-2048093996")) {
                            innerSurgeon.surgeon$dispatch("-2048093996", new Object[]{this});
                        } else {
                            SessionDingKitEntranceHeaderPlugin.this.updateHeaderView();
                        }
                    }
                });
            }
        }
    };
    /**
     * Registered only in tablet mode, for the org-id change action. Any delivered intent triggers
     * a refresh; its extras are not read.
     */
    public final BroadcastReceiver orgChangeReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "280923830")) {
                surgeon.surgeon$dispatch("280923830", new Object[]{this, context, intent});
            } else {
                MainHandler.getHandler().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "449921941")) {
                            innerSurgeon.surgeon$dispatch("449921941", new Object[]{this});
                        } else {
                            SessionDingKitEntranceHeaderPlugin.this.updateHeaderView();
                        }
                    }
                });
            }
        }
    };
    /**
     * Set in onSessionReady from FeatureSwitch2.isEfficiencyToolsNewSettingEnabled.
     * registerListeners and onDestroy both read it to decide on the org listener and org receiver,
     * so it must hold the same value between those calls for the unregistration to match.
     */
    public boolean tabletMode = false;
    /**
     * Registered only when FeatureSwitch.isRealmTrailV8Enabled is true at session start. It
     * rebuilds the entrance header on the RealmTrailV8 action.
     */
    public BroadcastReceiver realmTrailReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "226530932")) {
                surgeon.surgeon$dispatch("226530932", new Object[]{this, context, intent});
            } else if (intent == null) {
            } else {
                if ("RealmTrailV8".equals(intent.getAction())) {
                    CallbackUtils.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1150986519")) {
                                innerSurgeon.surgeon$dispatch("1150986519", new Object[]{this});
                                return;
                            }
                            // The host and its manager may be gone or of another type by the time
                            // this runnable runs; in either case nothing happens. Only
                            // SessionHeaderController offers resetHeaderView.
                            SessionHeaderHost sessionHeaderHost = SessionDingKitEntranceHeaderPlugin.this.host;
                            if (sessionHeaderHost == null) {
                                return;
                            }
                            ISessionHeaderManager sessionHeaderManager = sessionHeaderHost.getSessionHeaderManager();
                            if (!(sessionHeaderManager instanceof SessionHeaderController)) {
                                return;
                            }
                            SessionHeaderController sessionHeaderController = (SessionHeaderController) sessionHeaderManager;
                            // The reset comes first and the add second, so the entrance ends up
                            // added again after its current view has been reset.
                            sessionHeaderController.resetHeaderView(HeaderTypeIds.DING_KIT_ENTRANCE);
                            SessionDingKitEntranceHeaderPlugin.this.host.getSessionHeaderManager().addHeaderView(HeaderTypeIds.DING_KIT_ENTRANCE);
                        }
                    });
                }
            }
        }
    };
    /**
     * Reacts only to the open-edit-panel action. The work is posted to the host's view group
     * before the holder's readiness is checked.
     */
    public BroadcastReceiver editPanelReceiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        // Opens the edit panel now if the holder is ready, otherwise defers it to the next header update.
        private void toggleEditPanel() {
            if (SessionDingKitEntranceHeaderPlugin.this.dingKitHeaderHolder.isReady()) {
                SessionDingKitEntranceHeaderPlugin.this.dingKitHeaderHolder.openEditPanel();
                SessionDingKitEntranceHeaderPlugin.this.pendingRefresh = false;
            } else {
                SessionDingKitEntranceHeaderPlugin.this.pendingRefresh = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1948149165")) {
                surgeon.surgeon$dispatch("-1948149165", new Object[]{this, context, intent});
            } else if (intent == null) {
            } else {
                if ("intent_action_open_dingkit_edit_panel".equals(intent.getAction())) {
                    // With no DingKit holder (bar disabled), the request is dropped and
                    // pendingRefresh is left unchanged.
                    if (SessionDingKitEntranceHeaderPlugin.this.dingKitHeaderHolder == null) {
                        return;
                    }
                    // Posting runs toggleEditPanel after work already queued on the view group. If
                    // the holder is still not ready then, the open is deferred through
                    // pendingRefresh.
                    SessionDingKitEntranceHeaderPlugin.this.host.getViewGroup().post(() -> toggleEditPanel());
                }
            }
        }
    };

    /**
     * Both conditions must hold. With the new setting enabled, the first comes from the current
     * org value; otherwise it is the general config flag, which defaults to true. The second
     * requires that the quick-tools setting is not "none". Example: new setting off, config absent
     * (true), quick tools "none" gives false.
     */
    public static boolean shouldShowEntry() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "984014035")) {
            return ((Boolean) surgeon.surgeon$dispatch("984014035", new Object[0])).booleanValue();
        }
        return (FeatureSwitch2.isEfficiencyToolsNewSettingEnabled() ? EfficiencyToolsTotalSwitchProvider.INSTANCE.getCurrentOrgValue() : GaeaConfigInterface.getInstance().getBooleanConfig(Module.GENERAL.getValue(), "show_top_entry_setting", true)) && !"none".equals(SessionDingKitEntranceStickHeaderPlugin.getQuickToolsSetting());
    }

    @Override
    public void onSessionReady() {
        boolean showEntry = false;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-654085014")) {
            surgeon.surgeon$dispatch("-654085014", new Object[]{this});
            return;
        }
        // Both flags must be set before registerListeners runs, because it reads tabletMode to
        // decide whether to register the org listener and org receiver.
        this.dingKitEnabled = ChatNavigator.isDingKitEnabled();
        this.tabletMode = FeatureSwitch2.isEfficiencyToolsNewSettingEnabled();
        // Outside the home session, or with DingKit disabled, nothing is registered and the header
        // is never added.
        if (this.host.isHomeSession() && this.dingKitEnabled) {
            registerListeners();
            if (FeatureSwitch.isRealmTrailV8Enabled()) {
                registerRealmTrailReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("intent_action_open_dingkit_edit_panel");
            Activity activity = this.host.getActivity();
            if (activity != null) {
                // With no activity the edit-panel receiver is simply not registered, and no retry
                // is made later.
                LocalBroadcastManager.getInstance(activity).registerReceiver(this.editPanelReceiver, intentFilter);
            }
            if (shouldShowEntry()) {
                showEntry = true;
            }
            if (showEntry) {
                this.host.getSessionHeaderManager().addHeaderView(HeaderTypeIds.DING_KIT_ENTRANCE);
            }
        }
    }

    @Override
    public SearchHeaderHolder createHeaderHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1940252028")) {
            return (SearchHeaderHolder) surgeon.surgeon$dispatch("-1940252028", new Object[]{this});
        } else if (IMInterface.getInstance().isDingKitBarEnabled()) {
            DingKitEntranceHeaderHolder holder = new DingKitEntranceHeaderHolder();
            this.dingKitHeaderHolder = holder;
            return holder;
        } else {
            return new DefaultEntranceHeaderHolder();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2004187496")) {
            surgeon.surgeon$dispatch("2004187496", new Object[]{this, configuration});
            return;
        }
        super.onConfigurationChanged(configuration);
        // The holder is null when the entrance was never added or has been removed; the layout
        // refresh is then skipped.
        SearchHeaderHolder headerHolder = this.host.getSessionHeaderManager().getHeaderHolder(HeaderTypeIds.DING_KIT_ENTRANCE);
        if (headerHolder != null) {
            headerHolder.refreshLayout();
        }
    }

    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1290388458")) {
            surgeon.surgeon$dispatch("1290388458", new Object[]{this});
            return;
        }
        // Removes the same two config keys that registerListeners added, using the one shared
        // listener instance.
        if (this.configListener != null) {
            GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
            Module module = Module.GENERAL;
            configInterface.removeConfigChangeListener(module.getValue(), "show_top_entry_setting", this.configListener);
            GaeaConfigInterface.getInstance().removeConfigChangeListener(module.getValue(), "homepage_quick_tools_settings", this.configListener);
        }
        if (this.tabletMode) {
            this.switchProvider.unregisterAllOrgListener(this.orgSettingListener);
        }
        // Local receivers can be unregistered only through the host's activity; without a host or
        // activity the method stops here.
        SessionHeaderHost sessionHeaderHost = this.host;
        if (sessionHeaderHost == null) {
            return;
        }
        Activity activity = sessionHeaderHost.getActivity();
        if (activity == null) {
            return;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.editPanelReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.realmTrailReceiver);
        if (this.tabletMode) {
            // The org-change receiver is unregistered only in tablet mode, matching the condition
            // under which registerListeners registered it.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(this.orgChangeReceiver);
        }
    }

    @Override
    public HeaderTypeIds getHeaderItem() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-261204723")) {
            return (HeaderTypeIds) surgeon.surgeon$dispatch("-261204723", new Object[]{this});
        }
        return HeaderTypeIds.DING_KIT_ENTRANCE;
    }

    /**
     * This is the common refresh path for config, org-setting, org-change and deferred edit-panel
     * requests. It adds the header when shouldShowEntry holds and removes it otherwise. Example:
     * the quick-tools setting changes to "none", the config listener posts here, and the entrance
     * is removed.
     */
    public final void updateHeaderView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "787265970")) {
            surgeon.surgeon$dispatch("787265970", new Object[]{this});
        } else if (this.host == null) {
        } else {
            if (shouldShowEntry()) {
                this.host.getSessionHeaderManager().addHeaderView(HeaderTypeIds.DING_KIT_ENTRANCE);
                // A deferred edit-panel request is satisfied only once the entry is shown. The
                // flag is cleared even when no DingKit holder exists.
                if (this.pendingRefresh) {
                    DingKitEntranceHeaderHolder holder = this.dingKitHeaderHolder;
                    if (holder != null) {
                        holder.openEditPanel();
                    }
                    this.pendingRefresh = false;
                }
            } else {
                this.host.getSessionHeaderManager().removeHeaderView(HeaderTypeIds.DING_KIT_ENTRANCE);
            }
        }
    }

    public final void registerListeners() {
        ISurgeon surgeon = $surgeonFlag;
        Activity activity = null;
        if (InstrumentAPI.support(surgeon, "-1246584388")) {
            surgeon.surgeon$dispatch("-1246584388", new Object[]{this});
            return;
        }
        // The null guard keeps repeated calls from adding the config listener twice. The org
        // listener and org receiver below are not guarded this way and are registered on each call
        // in tablet mode.
        if (this.configListener == null) {
            this.configListener = new ConfigChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable String module, @Nullable String key, @Nullable String newValue) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-363583971")) {
                        innerSurgeon.surgeon$dispatch("-363583971", new Object[]{this, module, key, newValue});
                    } else {
                        // Config callbacks hand the refresh to MainHandler's handler, so
                        // updateHeaderView runs there and not on the notifying thread.
                        MainHandler.getHandler().post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon runnableSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(runnableSurgeon, "-1347029418")) {
                                    runnableSurgeon.surgeon$dispatch("-1347029418", new Object[]{this});
                                } else {
                                    SessionDingKitEntranceHeaderPlugin.this.updateHeaderView();
                                }
                            }
                        });
                    }
                }
            };
            GaeaConfigInterface configInterface = GaeaConfigInterface.getInstance();
            Module module = Module.GENERAL;
            // One listener watches both keys, because the entry flag and the quick-tools setting
            // each feed shouldShowEntry.
            configInterface.addConfigChangeListener(module.getValue(), "show_top_entry_setting", this.configListener);
            GaeaConfigInterface.getInstance().addConfigChangeListener(module.getValue(), "homepage_quick_tools_settings", this.configListener);
        }
        if (this.tabletMode) {
            this.switchProvider.registerAllOrgListener(this.orgSettingListener);
            SessionHeaderHost sessionHeaderHost = this.host;
            if (sessionHeaderHost == null) {
                activity = null;
            } else {
                activity = sessionHeaderHost.getActivity();
            }
            // Without a host or activity the org receiver is not registered, while the org setting
            // listener above already is; onDestroy still removes that listener in tablet mode.
            if (activity == null) {
                return;
            }
            LocalBroadcastManager.getInstance(activity).registerReceiver(this.orgChangeReceiver, new IntentFilter("action_key_select_org_id_change"));
        }
    }

    /**
     * Registers realmTrailReceiver for the RealmTrailV8 action with the host activity's
     * LocalBroadcastManager. It does nothing when there is no host or activity.
     */
    public final void registerRealmTrailReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-180485613")) {
            surgeon.surgeon$dispatch("-180485613", new Object[]{this});
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("RealmTrailV8");
        SessionHeaderHost sessionHeaderHost = this.host;
        if (sessionHeaderHost == null || sessionHeaderHost.getActivity() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(this.host.getActivity()).registerReceiver(this.realmTrailReceiver, intentFilter);
    }
}
