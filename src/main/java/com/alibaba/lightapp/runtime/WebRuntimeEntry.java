package com.alibaba.lightapp.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * A page of the page runtime hosted in a view of another screen: a web view wrapper with the
 * runtime's page settings (scripts and page storage on). The entry client hears the page's
 * loading; the host's lifecycle goes on to the web view, and destroy ends the page.
 */
public class WebRuntimeEntry implements IRuntimeEntry {
    private final WebViewWrapper webViewWrapper;
    private boolean destroyed;

    public WebRuntimeEntry(Context context) {
        webViewWrapper = new WebViewWrapper(context);
    }

    @Override
    public View getView() {
        return webViewWrapper;
    }

    @Override
    public WebViewWrapper getWebViewWrapper() {
        return webViewWrapper;
    }

    /** The client hears page start and finish and decides on navigations; null removes it. */
    @Override
    public void setClient(final EntryClient client) {
        if (client == null) {
            webViewWrapper.setWebViewClient(null);
            return;
        }
        webViewWrapper.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        if (!destroyed) {
            webViewWrapper.loadUrl(url);
        }
    }

    /** Turns on what the runtime's pages run on: scripts and their storage. */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void handleCreate() {
        WebSettings settings = webViewWrapper.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void handleResume() {
        if (!destroyed) {
            webViewWrapper.onResume();
        }
    }

    @Override
    public void handlePause() {
        if (!destroyed) {
            webViewWrapper.onPause();
        }
    }

    /** Ends the page; later calls do nothing. */
    @Override
    public void handleDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        webViewWrapper.handleDestroy();
    }
}
