package com.alibaba.lightapp.runtime.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.uc.webview.export.WebView;

import java.util.Map;

/**
 * The web view of the app's web pages. It remembers the address it was last told to load, which
 * the page's helpers read as the page's current address ({@link #getRimetCurrentUrl()}), also
 * before the core has committed the load.
 */
public class RimetWebView extends WebView {
    private String rimetCurrentUrl;

    public RimetWebView(Context context) {
        super(context);
    }

    public RimetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        rimetCurrentUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        rimetCurrentUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    /** Told by the page client when a navigation starts, so redirects and links are followed. */
    public void setRimetCurrentUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            rimetCurrentUrl = url;
        }
    }

    /** The page's address: the core's when it has one, else the last one asked for. */
    public String getRimetCurrentUrl() {
        String url = getUrl();
        return TextUtils.isEmpty(url) ? rimetCurrentUrl : url;
    }
}
