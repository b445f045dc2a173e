package com.alibaba.android.rimet.biz.home.v2.tabapp;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkui.popuplist.DtDropMenuItemView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import unnamed.AppLogger;
import unnamed.BaseHomeTabApp;
import unnamed.HomeMenuState;
import unnamed.R;
import unnamed.ResourceUtils;
import unnamed.TabButtonStyle;

/**
 * The messages tab of the home: shows the conversation list, and switches the org the user works
 * in (the list and the other tabs follow the switch).
 */
@RegisterPlugin("home_im_tabApp")
public class HomeIMAppImpl extends BaseHomeTabApp {
    /** Broadcast, locally, when the user switched org; the extra "org_id" holds the new org. */
    public static final String ACTION_ORG_CHANGED = "action_key_select_org_id_change";

    public Fragment sessionFragment;

    @Override
    public String getTAG() {
        return "HomeIMAppImpl";
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return createTabButtonStyle(ResourceUtils.getString(R.string.dt_im_tabbar_title),
                R.string.icon_message, R.string.icon_message_fill, null, null);
    }

    @Override
    public IHomeTabApp.TabContent getContent() {
        if (sessionFragment == null) {
            sessionFragment = IMInterface.getInstance().createSessionFragment(null);
        }
        return new IHomeTabApp.TabContent(null, sessionFragment);
    }

    @Override
    public String getCacheStrategy() {
        return "keep";
    }

    /** The messages tab lives in the home; opening it brings the home to the front. */
    @Override
    public void open() {
        if (activity != null) {
            activity.startActivity(new Intent().setClassName(activity, "com.alibaba.android.rimet.biz.home.activity.HomeActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    public void destroyContent() {
        sessionFragment = null;
    }

    /** An item's icon picture is shown in its "+" menu row: the menu remembers it. */
    public static void applyMenuIcon(HomeIMAppImpl app, HomeMenuState menuState, DtDropMenuItemView itemView, int menuId) {
        if (menuState != null) {
            menuState.markIconLoaded(menuId);
        }
    }

    /** Makes the org the current one and tells the app's pages. */
    public static void switchOrg(HomeIMAppImpl app, long orgId) {
        UserEngineInterface engine = UserEngineInterface.getInstance();
        if (engine == null || app.context == null) {
            return;
        }
        engine.setCurrentOrgId(orgId);
        AppLogger.log("launch", "HomeIMAppImpl", "switched to org " + orgId);
        LocalBroadcastManager.getInstance(app.context).sendBroadcast(new Intent(ACTION_ORG_CHANGED).putExtra("org_id", orgId));
    }

    /** Shows the home again after a change: the tab buttons, and the conversation list rebuilt. */
    public static void refreshHome(HomeIMAppImpl app) {
        app.refreshTabButton();
        if (app.host != null && app.getAppId().equals(app.host.getCurrentAppId()) && app.sessionFragment != null
                && app.sessionFragment.isAdded()) {
            app.sessionFragment.getParentFragmentManager().beginTransaction().detach(app.sessionFragment)
                    .attach(app.sessionFragment).commitAllowingStateLoss();
        }
    }
}
