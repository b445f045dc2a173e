package com.alibaba.android.rimet.impls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * The app's web view module: a web address opens in the app's own web page (through the page
 * runtime), unless a page of the app declares it.
 */
@RegisterPlugin("module_webview_impl")
public class WebViewInterfaceImpl extends WebViewInterface {

    public WebViewInterfaceImpl() {
    }

    public WebViewInterfaceImpl(boolean manual) {
        super(manual);
    }

    @Override
    public void openUrl(Context context, String url, String title, boolean showMenu, boolean fullScreen) {
        LightAppRuntimeReverseInterface runtime = LightAppRuntimeReverseInterface.getInterfaceImpl();
        if (context == null || TextUtils.isEmpty(url) || runtime == null) {
            super.openUrl(context, url, title, showMenu, fullScreen);
            return;
        }
        Bundle params = new Bundle();
        params.putString("url", url);
        if (title != null) {
            params.putString("title", title);
        }
        params.putBoolean("show_menu", showMenu);
        params.putBoolean("full_screen", fullScreen);
        runtime.navToCommonWebView(context, params);
    }
}
