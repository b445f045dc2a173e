/*
 * Hosts a page in a frame that owns a single web view, its core view, which is created in the
 * constructor and fills the frame. Settings, scripts, loading and pause or resume calls go
 * straight to the core view. A page client is wrapped in SystemClient, which is set as the core
 * view's system client and turns each callback's system arguments into the page client's types
 * before passing them on. Calling handleDestroy or destroy takes the core view out of the frame
 * and destroys it, and this happens only once.
 */
package com.alibaba.dingtalk.runtimebase.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.util.Map;

/**
 * The view that holds a page of the page runtime: a frame around the web view that renders it
 * (its core view). Settings, the page client, scripts and loading go to the core view; the page
 * client hears the core view's callbacks.
 */
public class WebViewWrapper extends FrameLayout {
    private final WebView coreView;
    /**
     * Set before the core view is destroyed, so a second handleDestroy returns early instead of
     * removing and destroying the view again.
     */
    private boolean destroyed;

    public WebViewWrapper(Context context) {
        super(context);
        coreView = new WebView(context);
        addView(coreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The web view that renders the page. */
    public WebView getCoreView() {
        return coreView;
    }

    public WebSettings getSettings() {
        // Each call returns a new WebSettings object built around the core view's current
        // settings.
        return new WebSettings(coreView.getSettings());
    }

    /** Sets the client told of the page's loading; null removes it. */
    public void setWebViewClient(WebViewClient client) {
        // With null, a plain system client replaces any earlier SystemClient, so the previous page
        // client stops getting callbacks.
        coreView.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new SystemClient(client));
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        coreView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        coreView.removeJavascriptInterface(name);
    }

    public void loadUrl(String url) {
        coreView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        coreView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        coreView.stopLoading();
    }

    public void clearCache(boolean includeDiskFiles) {
        coreView.clearCache(includeDiskFiles);
    }

    /** Runs the script in the page; the callback hears its result as JSON text, on the main thread. */
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        coreView.evaluateJavascript(script, callback);
    }

    public void onResume() {
        coreView.onResume();
    }

    public void onPause() {
        coreView.onPause();
    }

    /** Ends the page: the core view is taken out and destroyed. Later calls do nothing. */
    public void handleDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        // The view leaves the frame before it is destroyed, so the frame no longer holds a
        // destroyed child.
        removeView(coreView);
        coreView.destroy();
    }

    public void destroy() {
        // Goes through handleDestroy, so the once-only guard applies here too.
        handleDestroy();
    }

    /** Hands the system web view's callbacks on to a page client. */
    private final class SystemClient extends android.webkit.WebViewClient {
        private final WebViewClient client;

        SystemClient(WebViewClient client) {
            this.client = client;
        }

        /**
         * A callback view that is already of the wrapper's web view type is passed on as it is.
         * Any other view, such as a plain android.webkit.WebView, is replaced with this wrapper's
         * core view.
         */
        private WebView core(android.webkit.WebView view) {
            return view instanceof WebView ? (WebView) view : coreView;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            client.onPageStarted(core(view), url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(core(view), url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(core(view), errorCode, description, failingUrl);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client.shouldOverrideUrlLoading(core(view), url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                final android.webkit.WebResourceRequest request) {
            // A null request stays null. Otherwise an adapter reads each field from the system
            // request when asked, so the client sees the same URL, frame flag, gesture flag,
            // method and headers.
            WebResourceResponse response = client.shouldInterceptRequest(core(view), request == null ? null
                    : new WebResourceRequest() {
                        @Override
                        public Uri getUrl() {
                            return request.getUrl();
                        }

                        @Override
                        public boolean isForMainFrame() {
                            return request.isForMainFrame();
                        }

                        @Override
                        public boolean hasGesture() {
                            return request.hasGesture();
                        }

                        @Override
                        public String getMethod() {
                            return request.getMethod();
                        }

                        @Override
                        public Map<String, String> getRequestHeaders() {
                            return request.getRequestHeaders();
                        }
                    });
            // A null response lets the system view load the resource itself; any other response is
            // converted to the system type.
            return response == null ? null : response.toSystemResponse();
        }

        @Override
        public boolean onRenderProcessGone(android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail) {
            // Only whether the render process crashed is kept, and a null detail counts as no
            // crash. The client's boolean goes back to the system unchanged.
            return client.onRenderProcessGone(core(view), new RenderProcessGoneDetail(detail != null && detail.didCrash()));
        }
    }
}
