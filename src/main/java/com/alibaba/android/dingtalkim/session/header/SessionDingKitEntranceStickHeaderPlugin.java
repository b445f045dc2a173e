/*
 * Builds the sticky DingKit tab bar header for the session list and keeps its visibility in step
 * with settings. init picks the V1 or V2 bar, reads the starting top-entry switch and quick-tools
 * setting, and registers a config listener plus local broadcast receivers. onDestroy releases the
 * bar and removes those registrations. Config changes, per-org setting changes and org switches
 * run on MainHandler's handler and go through refreshTopEntry or a quick-tools comparison, which
 * call host.reInitStickView only when the visible state changes. getView and refreshView both
 * defer to isVisible, and a request to open the edit panel waits in editPanelOpen until the V2 bar
 * can take it.
 */
package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.settings.service.AllOrgSettingChangeListener;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.chat.preload.SessionLayoutPreloadManager;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitTabBar;
import com.alibaba.android.dingtalkim.session.dingkitbar.DingKitTabBarV2;
import com.alibaba.android.dingtalkim.session.dingkitbar.setting.EfficiencyToolsTotalSwitchProvider;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import org.jetbrains.annotations.Nullable;

import unnamed.ChatNavigator;
import unnamed.BurnChatSupport;
import unnamed.FeatureSwitch2;
import unnamed.HeaderWrapper;
import unnamed.MainHandler;
import unnamed.R;

@RegisterPlugin(
    value = "chat_sessionDingKitEntrance_stickHeader",
    cacheType = PluginCacheType.NO_CACHE
)
public class SessionDingKitEntranceStickHeaderPlugin extends HeaderWrapper implements SessionStickHeaderInterface {

  /**
   * Created by init only when the V2 bar flag is off; tabBarV2 is created otherwise, so at most
   * one of the two is non-null.
   */
  public DingKitTabBar tabBar;

  public DingKitTabBarV2 tabBarV2;

  public final EfficiencyToolsTotalSwitchProvider switchProvider = EfficiencyToolsTotalSwitchProvider.INSTANCE;

  /**
   * Set in init from the efficiency-tools new-setting switch; when true the top entry follows the
   * current org's value from switchProvider instead of the general config key, and the org
   * listener and org-change receiver are registered.
   */
  public boolean isMultiOrg;

  public boolean enabled = true;

  /**
   * Cached result of shouldShowTopEntry; refreshTopEntry compares against it so the stick view is
   * rebuilt only on a real change.
   */
  public boolean showTopEntry = true;

  /**
   * Last quick-tools setting seen, captured at the end of init and updated by the config listener;
   * it is null before init, which isVisible treats as visible.
   */
  public String quickToolsSetting;

  /**
   * Returns an empty string unless the V3 settings layout is on and burn chat is not active, so in
   * those cases every tool counts as enabled and this setting never hides the bar.
   */
  public static String getQuickToolsSetting() {
    String quickToolsSetting = "";
    if (FeatureSwitch2.isSettingV3LayoutEnabled() && !BurnChatSupport.isActive()) {
      quickToolsSetting = GaeaConfigInterface.getInstance().getString(Module.GENERAL.getValue(),"homepage_quick_tools_settings","");
    }
    return quickToolsSetting;
  }

  public static boolean isToolEnabled(String toolApp) {
    String quickToolsSetting = getQuickToolsSetting();
    // An empty setting means no restriction.
    if (TextUtils.isEmpty(quickToolsSetting)) {
      return true;
    }
    if ("none".equals(quickToolsSetting)) {
      return false;
    }
    // Plain substring match: with the setting "scanner", isToolEnabled("scan") returns true even
    // though only the longer name is listed.
    return quickToolsSetting.contains(toolApp);
  }

  public ConfigChangeListener configListener = null;

  /**
   * In multi-org mode the general config key is ignored; otherwise the key defaults to true when
   * unset.
   */
  private boolean shouldShowTopEntry() {
    if (isMultiOrg) {
      return switchProvider.getCurrentOrgValue();
    }else {
      return GaeaConfigInterface.getInstance().getBoolean(Module.GENERAL.getValue(), "show_top_entry_setting", true);
    }
  }

  /**
   * Pending request to open the V2 edit panel, set by editPanelReceiver and cleared once
   * openEditPanel is called; it stays true while the V2 bar is missing or not ready.
   */
  public boolean editPanelOpen = false;

  /**
   * Registers at most once: the null check keeps a second call from adding another listener for
   * the same two keys.
   */
  public final void registerConfigListener() {
    if (configListener != null) {
      return;
    }
    configListener = new ConfigChangeListener() {
      @Override
      public void onChanged(@Nullable String module, @Nullable String key, @Nullable String prevValue) {
        // The work is posted to MainHandler's handler so field updates and reInitStickView run
        // there rather than on the thread that delivered the config callback.
        MainHandler.getHandler().post(new Runnable() {
          @Override
          public void run() {
            if ("show_top_entry_setting".equals(key)) {
              // In multi-org mode this key does not decide the top entry, so its changes are
              // ignored.
              if (!isMultiOrg) {
                refreshTopEntry();
              }
            } else if ("homepage_quick_tools_settings".equals(key)) {
              String quickToolsSetting = getQuickToolsSetting();
              // Only a real change rebuilds the stick view, and the field is updated before
              // reInitStickView so anything that reads isVisible during the rebuild already sees
              // the new value.
              if (!TextUtils.equals(quickToolsSetting, SessionDingKitEntranceStickHeaderPlugin.this.quickToolsSetting)) {
                SessionDingKitEntranceStickHeaderPlugin.this.quickToolsSetting = quickToolsSetting;
                host.reInitStickView();
              }
            }
          }
        });
      }
    };
    GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
    GaeaConfigInterface.getInstance().registerListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
  }

  public final AllOrgSettingChangeListener orgSettingListener = new AllOrgSettingChangeListener() {
    @Override
    public void onSettingChanged(long corpId, String key, boolean value) {
      // Ignores every change outside multi-org mode and any setting switchProvider does not track
      // for the given corpId.
      if (isMultiOrg && switchProvider.isTrackedSetting(corpId, key)) {
        MainHandler.getHandler().post(new Runnable() {
          @Override
          public void run() {
            refreshTopEntry();
          }
        });
      }
    }
  };

  /**
   * Recomputes the top-entry switch and does nothing if it is unchanged. On a change it rebuilds
   * the stick view, then hands any pending edit-panel request to the V2 bar; the flag is cleared
   * even when tabBarV2 is null, so that request is then dropped.
   */
  public final void refreshTopEntry() {
    final boolean showEntry = shouldShowTopEntry();
    if (showTopEntry != showEntry) {
      showTopEntry = showEntry;
      host.reInitStickView();
      if (editPanelOpen) {
        if (tabBarV2 != null) {
          tabBarV2.openEditPanel();
        }
        editPanelOpen = false;
      }
    }
  }

  public final BroadcastReceiver orgChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // Any intent reaching this receiver triggers a refresh; init registers it only for the
          // org-change action and only in multi-org mode.
          MainHandler.getHandler().post(new Runnable() {
        @Override
        public void run() {
          refreshTopEntry();
        }
      });
        }
      };

  public BroadcastReceiver editPanelReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      if (TextUtils.equals("intent_action_open_dingkit_edit_panel", intent.getAction())) {
        // The flag is set before the null check so the request stays pending when no V2 bar
        // exists.
        editPanelOpen = true;
        if (tabBarV2 == null) {
          return;
        }
        // Opening is deferred with a post on the host's view group rather than done inside
        // onReceive.
        host.getViewGroup().post(new Runnable() {
          @Override
          public void run() {
            toggleEditPanel();
          }
        });
      }
    }

    // When the bar is not ready the request stays pending; within this class only refreshTopEntry
    // consumes it later.
    private void toggleEditPanel() {
      if (tabBarV2.isReady()) {
        tabBarV2.openEditPanel();
        editPanelOpen = false;
      } else {
        editPanelOpen = true;
      }
    }
  };

  @Override
  public View getView() {
    if (!enabled) {
      return null;
    }
    if (!isVisible()) {
      return null;
    }
    // The V2 flag is read again here, so the bar returned matches the one init created only while
    // the flag keeps its init-time value; otherwise the needed field is null and null is returned.
    if (IMInterface.getInstance().isDingKitBarV2Enabled()) {
      if (tabBarV2 == null) {
        return null;
      }
      return tabBarV2.getView();
    } else {
      if (tabBar == null) {
        return null;
      }
      return tabBar.getRootView();
    }
  }

  @Override
  public void init(@NonNull SessionHeaderHost host, @NonNull ViewGroup viewGroup, SessionLayoutPreloadManager manager) {
    // Both flags are set before the early return so onDestroy and refreshView see them even when
    // the bar is disabled.
    enabled = ChatNavigator.isDingKitBarEnabled();
    isMultiOrg = FeatureSwitch2.isEfficiencyToolsNewSettingEnabled();
    if (!enabled) {
      return;
    }

    if (IMInterface.getInstance().isDingKitBarV2Enabled()) {
      tabBarV2 = new DingKitTabBarV2(host.getFragment(), viewGroup, host.getDingKitBarConfig());
      if (MainModuleInterface.getInstance().isNewHomeStyle() && tabBarV2.getView() != null) {
        tabBarV2.getView().setBackgroundResource(R.color.im_chat_list_bg_z1_color);
      }
    } else {
      tabBar = new DingKitTabBar(host.getFragment(), viewGroup, host.getDingKitBarConfig());
      if (MainModuleInterface.getInstance().isNewHomeStyle() && tabBar.getRootView() != null) {
        tabBar.getRootView().setBackgroundResource(R.color.im_chat_list_bg_z1_color);
      }
    }
    registerConfigListener();
    showTopEntry = shouldShowTopEntry();
    IntentFilter editPanelFilter = new IntentFilter();
    editPanelFilter.addAction("intent_action_open_dingkit_edit_panel");
    // Without an Activity neither broadcast receiver nor the all-org listener is registered,
    // although the config listener already is.
    final Activity activity = host.getActivity();
    if (activity != null) {
      LocalBroadcastManager.getInstance(activity).registerReceiver(editPanelReceiver, editPanelFilter);
      if (isMultiOrg) {
        switchProvider.registerAllOrgListener(orgSettingListener);
        LocalBroadcastManager.getInstance(activity).registerReceiver(orgChangeReceiver, new IntentFilter("action_key_select_org_id_change"));
      }
    }
    // Baseline for the config listener's comparison, so a later change notice rebuilds the view
    // only if the value really differs.
    quickToolsSetting = getQuickToolsSetting();
  }

  @Override
  public void onDestroy() {
    // Both bars are checked because init creates at most one.
    if (tabBar != null) {
      tabBar.release();
    }
    if (tabBarV2 != null) {
      tabBarV2.release();
    }
    if (configListener != null) {
      GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "show_top_entry_setting", configListener);
      GaeaConfigInterface.getInstance().unregisterListener(Module.GENERAL.getValue(), "homepage_quick_tools_settings", configListener);
    }
    if (isMultiOrg) {
      switchProvider.unregisterAllOrgListener(orgSettingListener);
    }
    // Broadcast receivers are unregistered only while the host and its Activity are still
    // available; the bars and listeners above are released regardless.
    SessionHeaderHost headerHost = host;
    if (headerHost == null) {
      return;
    }
    final Activity activity = headerHost.getActivity();
    if (activity == null) {
      return;
    }
    LocalBroadcastManager.getInstance(activity).unregisterReceiver(editPanelReceiver);
    if (isMultiOrg) {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(orgChangeReceiver);
    }
  }

  @Override
  public void refreshView() {
    if (!enabled) {
      return;
    }
    if (!isVisible()) {
      return;
    }
    if (tabBar != null) {
      tabBar.refreshAll();
    }
    if (tabBarV2 != null) {
      tabBarV2.refreshAll();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    refreshView();
  }

  /**
   * The bar shows only when the main top-entry switch is on and the quick-tools setting is not
   * "none"; an empty setting leaves it visible.
   */
  public final boolean isVisible() {
    // 主开关是否展示
    if (!showTopEntry) {
      return false;
    }
    return !"none".equals(quickToolsSetting);
  }

}
