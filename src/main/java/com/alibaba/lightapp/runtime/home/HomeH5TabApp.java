/*
 * Builds a home tab whose body is the home web header stacked over a web page loaded from the tab
 * config's "openUrl". The views are made on the first getContent and kept until destroyContent or
 * onDestroy, which both tear them down through release. Back is first offered to the header, whose
 * go-back callback steps back in the page's history. open shows the same address in a separate web
 * page instead of the tab.
 */
package com.alibaba.lightapp.runtime.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.lightapp.runtime.R;
import com.alibaba.lightapp.runtime.home.navbar.HomeWebViewXHeader;
import com.alibaba.lightapp.runtime.webview.PageBridge;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import unnamed.BaseHomeTabApp;
import unnamed.FontZoomHelper;
import unnamed.TabButtonStyle;

/**
 * A home tab that shows a web page (its config's "openUrl") under the home web header: the
 * page's script reaches the runtime plugins through its bridge, the header's search opens the
 * search, and Back goes back in the page first.
 */
@RegisterPlugin("home_h5_tabApp")
public class HomeH5TabApp extends BaseHomeTabApp {
    /**
     * Header, web view and bridge are null until getContent runs and again after release;
     * onBackPressed and release check for that.
     */
    public HomeWebViewXHeader header;
    public RimetWebView webView;
    public PageBridge bridge;
    private View content;

    @Override
    public String getTAG() {
        return "HomeH5TabApp";
    }

    /** The page's address from the tab's config. */
    public String getOpenUrl() {
        // Null when the tab has no config or the config has no "openUrl"; callers then skip
        // loading.
        return rawConfig == null ? null : rawConfig.getString("openUrl", null);
    }

    @Override
    public TabButtonStyle getTabButtonStyle() {
        return createTabButtonStyle(context.getString(R.string.dt_home_app_tag), 0, 0, null, null);
    }

    @Override
    public IHomeTabApp.TabContent getContent() {
        // Built once: later calls reuse the cached layout until destroyContent clears it.
        if (content == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            header = new HomeWebViewXHeader(activity);
            header.setTitle(context.getString(R.string.dt_home_app_tag));
            header.navBarDelegate.setSearch();
            webView = new RimetWebView(activity);
            FontZoomHelper.setWebViewZoom(webView, FontZoomHelper.loadZoom());
            bridge = new PageBridge(activity, webView);
            bridge.attach();
            // Returns true when the page had history to step back through, so Back is consumed;
            // false lets Back go on to the host.
            header.setWebViewGoBackCallback(bundle -> {
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            });
            layout.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 makes the page fill whatever space the wrap-content header
            // leaves.
            layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            // The page starts loading only after the bridge is attached; an empty or missing
            // address leaves the page blank.
            String url = getOpenUrl();
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
            content = layout;
        }
        return new IHomeTabApp.TabContent(content, null);
    }

    /** Opens the tab's page on its own, in the app's web page. */
    @Override
    public void open() {
        String url = getOpenUrl();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, params);
    }

    @Override
    public void destroyContent() {
        release();
        content = null;
    }

    @Override
    public boolean onBackPressed() {
        // Not consumed when the content was never built or has been released.
        return header != null && header.navBarDelegate.handleWebViewGoBack(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Nulls each reference after destroying it, so a second call (destroyContent and then
     * onDestroy) destroys nothing twice.
     */
    private void release() {
        if (bridge != null) {
            bridge.destroy();
        }
        if (header != null) {
            header.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
        bridge = null;
        header = null;
        webView = null;
    }
}
