/*
 * Keeps what the home host hands over on attach and serves the host's questions about the tab
 * through overridable defaults: always visible with a header, content released on deselect, no
 * back handling. Every call back to the host (bar height, button refresh, notification) is keyed
 * by getAppId() and becomes a no-op, or 0, while no host is attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

/**
 * Base of the home tab apps. The app id, order and seat come from the raw config entry that the
 * plugin was built for; without one the app id is the plugin's registered name.
 */
public abstract class BaseHomeTabApp implements IHomeTabApp, RawConfigHolder {
    public Activity activity;
    public Context context;
    public IHomeHost host;
    public RawConfig rawConfig;
    public TabAppNotificationModel notificationModel;

    @Override
    public void attach(Activity activity, IHomeHost host) {
        this.activity = activity;
        // An Activity is itself a Context, so both fields hold the same object after attach.
        this.context = activity;
        this.host = host;
    }

    @Override
    public RawConfig getRawConfig() {
        return rawConfig;
    }

    @Override
    public void setRawConfig(RawConfig rawConfig) {
        this.rawConfig = rawConfig;
    }

    public abstract String getTAG();

    @Override
    public String getAppId() {
        // Fallback order for the id: a non-null "appId" in the config, then the RegisterPlugin
        // annotation value, then getTAG(). For example, a config without "appId" on a class
        // annotated with "mail" gives "mail".
        if (rawConfig != null && rawConfig.getString("appId", null) != null) {
            return rawConfig.getString("appId", null);
        }
        RegisterPlugin plugin = getClass().getAnnotation(RegisterPlugin.class);
        return plugin != null ? plugin.value() : getTAG();
    }

    /** The id under which the tab's content is kept: the app id. */
    public String getTabId() {
        return getAppId();
    }

    @Override
    public Integer getOrder() {
        // Null when there is no config or the config has no "order" key, since null is also the
        // default passed to getInt.
        return rawConfig == null ? null : rawConfig.getInt("order", null);
    }

    @Override
    public String getSeatType() {
        // Both cases fall back to "tab": a missing config and a config without a "seatType" key.
        return rawConfig == null ? "tab" : rawConfig.getString("seatType", "tab");
    }

    @Override
    public String getContainerAppId() {
        return rawConfig == null ? null : rawConfig.getString("containerAppId", null);
    }

    public TabButtonStyle createTabButtonStyle(String title, int iconRes, int selectedIconRes, String iconMediaId,
            String selectedIconMediaId) {
        return new TabButtonStyle(title, iconRes, selectedIconRes, iconMediaId, selectedIconMediaId);
    }

    @Override
    public boolean isTabVisible() {
        return true;
    }

    @Override
    public boolean isHeaderVisible() {
        return true;
    }

    /** "keep" keeps the content when another tab is selected; "release" lets it go. */
    @Override
    public String getCacheStrategy() {
        return "release";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSelected(boolean selected) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void mustDoAfterEnterHome() {
    }

    @Override
    public void destroyContent() {
    }

    @Override
    public void onDestroy() {
    }

    public int getBottomBarHeight() {
        // Returns 0 before attach, so callers that pad views by this height must accept zero.
        return host == null ? 0 : host.getBottomBarHeight();
    }

    public void refreshTabButton() {
        if (host != null) {
            host.refreshTabButton(getAppId());
        }
    }

    public void updateNotification(TabAppNotificationModel model) {
        // The model is stored before the host check, so getNotificationModel returns it even if no
        // host is attached yet.
        notificationModel = model;
        if (host != null) {
            // The host is told which tab to badge by getAppId(), so the id must stay stable for
            // the whole life of the tab.
            host.updateNotification(getAppId(), model);
        }
    }

    public TabAppNotificationModel getNotificationModel() {
        return notificationModel;
    }
}
