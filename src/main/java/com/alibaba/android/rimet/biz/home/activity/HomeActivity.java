package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.dingtalkframework.impl.config.RawConfigHolder;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GroupChatNavHook;
import unnamed.HomeHostManager;
import unnamed.HomePluginBase;
import unnamed.HomeTabManager;
import unnamed.HomeTabRepository;
import unnamed.PluginManager;
import unnamed.TabButtonStyle;
import unnamed.WorkbenchDefaultPage;

/**
 * The home screen: one tab for each home tab app plugin in the build, in the order the home tab
 * manager gives them (by the app id groups of the first-known apps, then the seat and order of
 * each app's config), the selected app's content above the tab bar, and the home lifecycle
 * plugins run once the screen is shown.
 */
public class HomeActivity extends DingtalkBaseActivity implements IHomeHost {
    public final List<IHomeTabApp> tabApps = new ArrayList<>();
    public final List<HomePluginBase> lifecyclePlugins = new ArrayList<>();
    public final Map<String, TabAppNotificationModel> badges = new HashMap<>();
    public IHomeTabApp currentApp;
    private ViewGroup tabBar;
    private static final GroupChatNavHook GROUP_CHAT_NAV_HOOK = new GroupChatNavHook();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        tabBar = findViewById(R.id.home_tab_bar);
        List<IHomeTabApp> visibleApps = new ArrayList<>();
        for (IHomeTabApp app : PluginManager.getInstance().getPlugins(IHomeTabApp.class)) {
            app.attach(this, this);
            // A tab app is on the home where the edition's config lists it (its app id, seat, order).
            boolean configured = !(app instanceof RawConfigHolder) || ((RawConfigHolder) app).getRawConfig() != null;
            if (configured && app.isTabVisible()) {
                visibleApps.add(app);
            }
        }
        HomeTabRepository.getInstance().setTabApps(visibleApps);
        for (List<IHomeTabApp> section : new HomeTabManager().getSortedTabs()) {
            tabApps.addAll(section);
        }
        for (IHomeTabApp app : tabApps) {
            app.onCreate(savedInstanceState);
            tabBar.addView(createTabButton(app));
        }
        for (HomePluginBase plugin : PluginManager.getInstance().getPlugins(HomePluginBase.class)) {
            plugin.attach(this);
            lifecyclePlugins.add(plugin);
        }
        if (!tabApps.isEmpty()) {
            selectTab(tabApps.get(0));
        }
        HomeHostManager.getInstance().setHost(this);
        Navigator.addHook(GROUP_CHAT_NAV_HOOK);
        getWindow().getDecorView().post(this::onEnterHome);
    }

    /** Runs the work that waits for the home screen to be shown. */
    private void onEnterHome() {
        for (IHomeTabApp app : tabApps) {
            app.mustDoAfterEnterHome();
        }
        for (HomePluginBase plugin : lifecyclePlugins) {
            plugin.mustDoAfterEnterHome();
        }
        // A new user's workplace opens on the default home page: its URL is fetched once ahead.
        WorkbenchDefaultPage.getInstance().prefetchIfNeeded();
    }

    private TextView createTabButton(IHomeTabApp app) {
        TextView button = new TextView(this);
        button.setTag(app.getAppId());
        button.setGravity(Gravity.CENTER);
        // Six tabs share the bar: a label stays on one line, also bold while selected.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        button.setSingleLine(true);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        button.setOnClickListener(v -> selectTab(app));
        bindTabButton(button, app, badges.get(app.getAppId()));
        return button;
    }

    private void bindTabButton(TextView button, IHomeTabApp app, TabAppNotificationModel badge) {
        TabButtonStyle style = app.getTabButtonStyle();
        String title = style == null ? app.getAppId() : style.title;
        if (badge != null && badge.type == TabAppNotificationModel.TYPE.NUM) {
            title += badge.count > 0 ? " (" + badge.count + ")" : "";
        } else if (badge != null) {
            title += " \u2022";
        }
        boolean selected = app == currentApp;
        button.setText(title);
        button.setSelected(selected);
        button.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        button.setTextColor(getResources().getColor(selected ? R.color.home_tab_selected : R.color.home_tab_normal));
    }

    public void selectTab(IHomeTabApp app) {
        if (app == currentApp) {
            return;
        }
        IHomeTabApp previous = currentApp;
        currentApp = app;
        if (previous != null) {
            previous.onSelected(false);
            if (!"keep".equals(previous.getCacheStrategy())) {
                previous.destroyContent();
            }
        }
        showContent(app.getContent());
        app.onSelected(true);
        for (IHomeTabApp tab : tabApps) {
            refreshTabButton(tab.getAppId());
        }
    }

    private void showContent(IHomeTabApp.TabContent content) {
        ViewGroup container = findViewById(R.id.home_content);
        if (getSupportFragmentManager().findFragmentById(R.id.home_content) != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentById(R.id.home_content)).commitNow();
        }
        container.removeAllViews();
        if (content == null) {
            return;
        }
        if (content.fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.home_content, content.fragment).commitNow();
        } else if (content.view != null) {
            if (content.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.view.getParent()).removeView(content.view);
            }
            container.addView(content.view);
        }
    }

    private IHomeTabApp findApp(String appId) {
        for (IHomeTabApp app : tabApps) {
            if (appId != null && appId.equals(app.getAppId())) {
                return app;
            }
        }
        return null;
    }

    @Override
    public String getCurrentAppId() {
        return currentApp == null ? null : currentApp.getAppId();
    }

    @Override
    public void switchToApp(String appId) {
        IHomeTabApp app = findApp(appId);
        if (app != null) {
            selectTab(app);
        }
    }

    @Override
    public void requestFullScreen(String appId, boolean fullScreen) {
        if (appId != null && appId.equals(getCurrentAppId())) {
            tabBar.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void refreshTabButton(String appId) {
        IHomeTabApp app = findApp(appId);
        View button = tabBar.findViewWithTag(appId);
        if (app != null && button instanceof TextView) {
            bindTabButton((TextView) button, app, badges.get(appId));
        }
    }

    @Override
    public void updateNotification(String appId, TabAppNotificationModel model) {
        badges.put(appId, model);
        refreshTabButton(appId);
    }

    @Override
    public int getBottomBarHeight() {
        return tabBar.getLayoutParams().height;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IMInterface.getInstance().onHomeResumed(true);
    }

    @Override
    protected void onPause() {
        IMInterface.getInstance().onHomeResumed(false);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (currentApp != null) {
            currentApp.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentApp != null && currentApp.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        for (IHomeTabApp app : tabApps) {
            app.onDestroy();
            app.destroyContent();
        }
        HomeTabRepository.getInstance().clear();
        HomeHostManager.getInstance().clearHost(this);
        super.onDestroy();
    }
}
