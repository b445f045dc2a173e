package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.home.IHomeDrawerProvider;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.dingtalk.launcherbase.shortcut.PinShortcut;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser.PhotoObjectsFetcher;
import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.Map;

import unnamed.BasePlugin;
import unnamed.PluginManager;
import unnamed.ReportEvent;

/**
 * The main (launcher) module as other modules see it: the home screen's state, opening pages
 * by URL, and the app's config switches. Config answers come from the values stored on the
 * device (see {@link DoraemonSwitch}), else the caller's default; the main module's own
 * switches are stored under the module "main" and are off unless stored on.
 */
@RegisterPlugin("module_main")
public class MainModuleInterface extends BasePlugin {
    private static final String TAG = "MainModuleInterface";
    private static final String MODULE = "main";
    /** Class of the home screen activity. */
    public static final String HOME_ACTIVITY = "com.alibaba.android.rimet.biz.home.activity.HomeActivity";
    /** App id of the message tab of the home screen. */
    public static final String MESSAGE_TAB_APP_ID = "im_im";
    public static final String ROUTE_ALBUM = "https://qr.app.example/im/album.html";
    public static final String ROUTE_FILE_PICKER = "https://qr.app.example/page/file_picker";
    public static final String ROUTE_PIC_LIST = "https://qr.app.example/page/pic_list";

    public MainModuleInterface() {
    }

    public MainModuleInterface(boolean manual) {
        super(manual);
    }

    public static MainModuleInterface getInstance() {
        return PluginManager.getInstance().getPlugin(MainModuleInterface.class);
    }

    public boolean getConfigBoolean(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public boolean getBoolean(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public boolean getBooleanConfig(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public boolean getBooleanSetting(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public boolean getModuleBoolean(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public boolean getConfigSwitch(String module, String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(module, key, defaultValue);
    }

    public String getString(String module, String key, String defaultValue) {
        return DoraemonSwitch.getConfigString(module, key, defaultValue);
    }

    public String getConfigString(String module, String key, String defaultValue) {
        return DoraemonSwitch.getConfigString(module, key, defaultValue);
    }

    public String getConfigValue(String module, String key, String defaultValue) {
        return DoraemonSwitch.getConfigString(module, key, defaultValue);
    }

    /** The main module is part of every build. */
    public boolean isEnabled() {
        return true;
    }

    /** Ready once the application context is known. */
    public boolean isReady() {
        return Doraemon.sContext != null;
    }

    /** True while the home screen is the app's foreground activity. */
    public boolean isHomeForeground() {
        Activity top = lifecycle().getForegroundTopActivity();
        return top != null && HOME_ACTIVITY.equals(top.getClass().getName());
    }

    /** The side drawer of the home screen, when the top activity offers one. */
    public IHomeDrawerProvider getHomeDrawerProvider() {
        Activity top = lifecycle().getForegroundTopActivityCompat();
        return top instanceof IHomeDrawerProvider ? (IHomeDrawerProvider) top : null;
    }

    /** Answers on the main thread whether the home screen has been opened in this process. */
    public void checkLeadsBefore(Callback<Boolean> callback) {
        CallbackUtils.onSuccess(callback, lifecycle().isActivityAlive(HOME_ACTIVITY));
    }

    /**
     * Shows the unread count on a tab of the home screen, when the activity is the home screen.
     * Tab 0 is the message tab; a count of 0 clears the badge.
     */
    public void updateUnreadCount(Activity activity, int tab, int unreadCount, int totalCount) {
        if (tab != 0 || !(activity instanceof IHomeHost)) {
            return;
        }
        ((IHomeHost) activity).updateNotification(MESSAGE_TAB_APP_ID,
                unreadCount > 0 ? new TabAppNotificationModel(unreadCount, TabAppNotificationModel.TYPE.NUM) : null);
    }

    /** Called when the app comes back from being inactive (e.g. after a face login). */
    public void onInactiveToActive() {
        Log.i(TAG, "app active again");
    }

    public boolean isHeaderTransparent() {
        return switchOn("header_transparent");
    }

    public boolean isHeaderPanelEnabled() {
        return switchOn("header_panel");
    }

    public boolean isNewHomeStyle() {
        return switchOn("new_home_style");
    }

    public boolean isTransparentBackground() {
        return switchOn("transparent_background");
    }

    public boolean isBottomSafeAreaEnabled() {
        return switchOn("bottom_safe_area");
    }

    public boolean isNavigationBarCustomizable() {
        return switchOn("navigation_bar_customizable");
    }

    public boolean isThemeSettingEnabled() {
        return switchOn("theme_setting");
    }

    public boolean isDressingSupported() {
        return switchOn("dressing_supported");
    }

    public boolean isDressingCenterAvailable() {
        return switchOn("dressing_center");
    }

    public boolean isDingKitFernSupported() {
        return switchOn("dingkit_fern");
    }

    public boolean isAiAvailable() {
        return switchOn("ai_available");
    }

    public boolean isLiteMode() {
        return switchOn("lite_mode");
    }

    public boolean isSessionListPreloadEnabled() {
        return switchOn("session_list_preload");
    }

    public boolean isPreloadDisabled() {
        return switchOn("preload_disabled");
    }

    public boolean isDrawerKeptOnStop() {
        return switchOn("drawer_kept_on_stop");
    }

    /** Whether the user guide is skipped even though the home screen is in front. */
    public boolean shouldIgnoreNav2UserGuide() {
        return switchOn("ignore_user_guide");
    }

    /** Opens the app page of the URI's route; returns false when no page of the app has it. */
    public boolean openUri(Activity activity, Uri uri, Bundle extras) {
        if (uri == null) {
            return false;
        }
        return new Navigator(activity).to(uri.toString(), intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            return intent;
        });
    }

    /** Opens the URI: its app page, else as a web page. */
    public void openUrl(Activity activity, Uri uri, Bundle extras) {
        if (uri != null && !openUri(activity, uri, extras)) {
            openWeb(activity, uri.toString(), extras == null ? null : extras.getString("title"));
        }
    }

    /** Opens the web page whose address is the bundle's "url" (titled by its "title"). */
    public void openWebPage(Activity activity, Bundle params) {
        if (params != null) {
            openWeb(activity, params.getString("url"), params.getString("title"));
        }
    }

    /** Opens the chat of the bundle ("conversation_id" ...) through the home screen. */
    public void navigateToChat(Activity activity, Bundle params) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, HOME_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (params != null) {
            intent.putExtras(params);
        }
        start(activity, intent);
    }

    public void openConversation(Activity activity, String conversationId) {
        IMInterface im = IMInterface.getInstance();
        if (im != null && !TextUtils.isEmpty(conversationId)) {
            im.openConversation(activity, conversationId, (Bundle) null);
        }
    }

    /** Opens the album picker; its result goes to the activity's onActivityResult. */
    public void startAlbum(Activity activity, String packageName, Bundle params) {
        new Navigator(activity).to(ROUTE_ALBUM, intent -> {
            if (params != null) {
                intent.putExtras(params);
            }
            intent.putExtra("package_name", packageName);
            return intent;
        });
    }

    /** Opens the file picker for up to maxCount files; tag comes back with the result. */
    public void navToFilePicker(Activity activity, String packageName, String tag, int maxCount) {
        new Navigator(activity).to(ROUTE_FILE_PICKER, intent -> {
            intent.putExtra("package_name", packageName);
            intent.putExtra("tag", tag);
            intent.putExtra("max_count", maxCount);
            return intent;
        });
    }

    /** Shows the photos in the photo browser, starting at the given one. */
    public void showPhotoPreview(Activity activity, PhotoObject[] photos, PhotoObject current, boolean animate,
            Bundle extras) {
        PhotoUIInterface photoUi = PhotoUIInterface.getInstance();
        if (photoUi == null || photos == null) {
            return;
        }
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        for (int i = 0; i < photos.length; i++) {
            if (photos[i] == current) {
                args.putInt("index", i);
            }
        }
        photoUi.showPhotos(activity, photos, null, animate, args);
    }

    /** Opens the list of all pictures, given as an array. */
    public void openPicListWithPhotos(Activity activity, PhotoObject[] photos, PhotoObject current, Bundle extras) {
        openPicList(activity, "photoList", photos, current, extras);
    }

    /** Opens the list of all pictures, paged by the fetcher. */
    public void openPicListWithFetcher(Activity activity, PhotoObjectsFetcher fetcher, PhotoObject current,
            Bundle extras) {
        openPicList(activity, "photoList_fetcher", fetcher instanceof Serializable ? (Serializable) fetcher : null,
                current, extras);
    }

    /** Opens the app's page in the device's app store, where an update can be installed. */
    public void checkAppUpdate(Activity activity) {
        if (activity != null) {
            start(activity, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    /** Pinned shortcuts need the launcher module; without it the callback hears that. */
    public void addPinShortcut(PinShortcut shortcut, Callback<Void> callback) {
        CallbackUtils.onException(callback, "unsupported", "pin shortcut not available");
    }

    public void reportError(String name, Throwable error) {
        Log.e(TAG, "error " + name, error);
    }

    public void reportAlarm(String name, Map<String, String> params) {
        Log.w(TAG, "alarm " + name + " " + params);
    }

    public void reportEvent(ReportEvent event, String name, int sampleRate) {
        Log.i(TAG, "event " + name + " " + event);
    }

    private void openPicList(Activity activity, String key, Serializable list, PhotoObject current, Bundle extras) {
        new Navigator(activity).to(ROUTE_PIC_LIST, intent -> {
            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.putExtra(key, list);
            intent.putExtra("current_photo", current);
            return intent;
        });
    }

    private static void openWeb(Context context, String url, String title) {
        WebViewInterface web = WebViewInterface.getInstance();
        if (web != null && !TextUtils.isEmpty(url)) {
            web.openUrl(context, url, title);
        }
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no page for " + intent, e);
        }
    }

    private static boolean switchOn(String key) {
        return DoraemonSwitch.isFeatureOpen(MODULE, key, false);
    }

    private static LifecycleMonitor lifecycle() {
        return (LifecycleMonitor) Doraemon.getArtifact(LifecycleMonitor.LIFECYCLE_ARTIFACT);
    }
}
