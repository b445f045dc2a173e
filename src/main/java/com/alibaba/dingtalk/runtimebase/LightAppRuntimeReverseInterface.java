package com.alibaba.dingtalk.runtimebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.lightapp.runtime.miniapp.channel.UniqueChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * What the page runtime offers to the rest of the app: web pages, page-to-native channels and
 * the runtime's own pages. The channels work in this process; the runtime pages open by their
 * routes.
 */
@RegisterPlugin("module_lightapp")
public class LightAppRuntimeReverseInterface extends BasePlugin {
    /** Route of the page that picks a location. */
    public static final String ROUTE_LOCATION = "https://qr.app.example/page/location";
    /** Route of the page that reads text in pictures. */
    public static final String ROUTE_GRAPHIC_LITERACY = "https://qr.app.example/page/graphic_literacy";

    private static final Map<String, IUniqueChannel> CHANNELS = new ConcurrentHashMap<>();

    public LightAppRuntimeReverseInterface() {
    }

    public LightAppRuntimeReverseInterface(boolean manual) {
        super(manual);
    }

    public static LightAppRuntimeReverseInterface getInterfaceImpl() {
        return PluginManager.getInstance().getPlugin(LightAppRuntimeReverseInterface.class);
    }

    /** The channel of the name, made on first use and shared by everyone who asks for it. */
    public IUniqueChannel getUniqueChannel(String name) {
        String key = name == null ? "" : name;
        return CHANNELS.computeIfAbsent(key, UniqueChannel::new);
    }

    /** Opens the web page whose address is the bundle's "url"; the bundle goes to the page. */
    public void navToCommonWebView(Context context, Bundle params) {
        String url = params == null ? null : params.getString("url");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebViewInterface web = WebViewInterface.getInstance();
        boolean opened = new Navigator(context).to(url, intent -> {
            intent.putExtras(params);
            return intent;
        });
        if (!opened && web != null) {
            web.openUrl(context, url, params.getString("title"));
        }
    }

    /** Opens the location page with the bundle's extras. */
    public void navToLocationPage(Context context, Bundle params) {
        new Navigator(context).to(ROUTE_LOCATION, intent -> {
            if (params != null) {
                intent.putExtras(params);
            }
            return intent;
        });
    }

    /** Opens the text-recognition page for the pictures at the paths. */
    public void navToGraphicLiteracyFromIM(Context context, List<String> paths) {
        new Navigator(context).to(ROUTE_GRAPHIC_LITERACY, intent -> {
            intent.putStringArrayListExtra("paths", paths == null ? new ArrayList<>() : new ArrayList<>(paths));
            return intent;
        });
    }

    /** A runtime to host a page in a view; null when no page runtime is installed. */
    public IRuntimeEntry createRuntimeEntry(Context context) {
        return null;
    }

    /** Whether a shortcut URL opens in the new panel; only a page runtime that has one says yes. */
    public boolean isShortcutUrlSupportNewPanel() {
        return false;
    }
}
