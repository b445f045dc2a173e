package com.alibaba.dingtalk.runtimebase.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * Web view module: opens web pages. A URL opens in the app's page that declares it (its intent
 * filter), else in the device's browser.
 */
@RegisterPlugin("module_webview")
public class WebViewInterface extends BasePlugin {
    private static final String TAG = "WebViewInterface";

    public WebViewInterface() {
    }

    public WebViewInterface(boolean manual) {
        super(manual);
    }

    public static WebViewInterface getInstance() {
        return PluginManager.getInstance().getPlugin(WebViewInterface.class);
    }

    /** Opens the URL with the given page title (null for the page's own). */
    public void openUrl(Context context, String url, String title) {
        openUrl(context, url, title, true, false);
    }

    /**
     * Opens the URL; showMenu shows the page's menu button, fullScreen hides the title bar. These
     * go to the page as the extras "title", "show_menu" and "full_screen".
     */
    public void openUrl(Context context, String url, final String title, final boolean showMenu,
            final boolean fullScreen) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        boolean opened = new Navigator(context).to(url, intent -> {
            if (title != null) {
                intent.putExtra("title", title);
            }
            intent.putExtra("show_menu", showMenu);
            intent.putExtra("full_screen", fullScreen);
            return intent;
        });
        if (!opened) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "no page can open " + url);
            }
        }
    }
}
