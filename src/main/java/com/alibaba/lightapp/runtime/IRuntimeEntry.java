package com.alibaba.lightapp.runtime;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebView;

/**
 * A page runtime hosted in a view of another screen: the host adds {@link #getView()} to its
 * layout, loads a URL and passes its lifecycle on (create, resume, pause, destroy).
 */
public interface IRuntimeEntry {
    /** Told of the hosted page's loading. */
    interface EntryClient {
        void onPageStarted(WebView webView, String url, Bitmap pageIcon);

        void onPageFinished(WebView webView, String url);

        /** True when the client handles the navigation itself and the page does not follow it. */
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    /** The view to add to the host's layout. */
    View getView();

    /** The web view wrapper that shows the page. */
    WebViewWrapper getWebViewWrapper();

    void setClient(EntryClient client);

    void loadUrl(String url);

    void handleCreate();

    void handleResume();

    void handlePause();

    void handleDestroy();
}
