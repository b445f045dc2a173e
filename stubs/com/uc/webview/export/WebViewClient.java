/*
 * Stand-in for the page client of the browser-core library's web view (outside code, not served by
 * any registry). Its callbacks take the library's types and answer what the system's
 * android.webkit.WebViewClient answers by default; a host that runs the page on the system core
 * hands the system callbacks on to it.
 */
package com.uc.webview.export;

import android.graphics.Bitmap;

import com.uc.webview.export.extension.RenderProcessGoneDetail;

public class WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** False: the web view loads the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** Null: the web view fetches the resource itself. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return shouldInterceptRequest(view, request == null || request.getUrl() == null ? null
                : request.getUrl().toString());
    }

    /** False: the render process ending is not handled, and the system ends the app. */
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }
}
