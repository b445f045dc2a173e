/*
 * Wraps a UC-core WebView, taken from a light-app runtime entry, behind the IRenderWebView
 * interface used for graph rendering. The constructor creates the runtime entry, takes its wrapper
 * and the UC WebView inside it, and leaves the entry resumed. Most settings go through the
 * wrapper's settings object, while scroll bars, layer type and visual-state callbacks go to the
 * inner WebView. Pause, resume and destroy are forwarded to the runtime entry and share the
 * destroyed flag, so once destroy has run, whether called directly or after the render process
 * dies, further lifecycle calls do nothing. A resource interceptor decides per URL whether a
 * request gets an empty response.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.content.Context;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.IRuntimeEntry;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;
import com.uc.webview.export.extension.RenderProcessGoneDetail;

import java.io.ByteArrayInputStream;

import unnamed.AppLogger;

public final class UcRenderWebView implements IRenderWebView {
    /**
     * Set only by destroy and never cleared. It keeps the runtime entry from getting pause, resume
     * or a second destroy after handleDestroy.
     */
    public boolean destroyed;
    public final IRuntimeEntry runtimeEntry;
    public final WebViewWrapper webViewWrapper;
    public final WebView webView;

    /**
     * handleCreate runs before the wrapper is requested, because the wrapper is read from the
     * created entry. Each failure after handleCreate calls handleDestroy before throwing
     * IllegalStateException, so no half-built entry is left alive. On success the entry ends
     * resumed through handleResume.
     */
    public UcRenderWebView(Context context) {
        runtimeEntry = LightAppRuntimeReverseInterface.getInterfaceImpl().createRuntimeEntry(context);
        if (runtimeEntry == null) {
            throw new IllegalStateException("runtime entry unavailable");
        }
        runtimeEntry.handleCreate();
        webViewWrapper = runtimeEntry.getWebViewWrapper();
        if (webViewWrapper == null) {
            runtimeEntry.handleDestroy();
            throw new IllegalStateException("webview wrapper unavailable");
        }
        View coreView = webViewWrapper.getCoreView();
        // instanceof is false for null too, so a wrapper with no core view also fails here.
        if (!(coreView instanceof WebView)) {
            runtimeEntry.handleDestroy();
            throw new IllegalStateException("uc core view unavailable");
        }
        webView = (WebView)coreView;
        runtimeEntry.handleResume();
    }

    @Override
    public View getView() {
        return webViewWrapper;
    }

    @Override
    public View getContentView() {
        return webView;
    }

    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        webViewWrapper.getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        webViewWrapper.getSettings().setDomStorageEnabled(enabled);
    }

    @Override
    public void setAllowFileAccess(boolean enabled) {
        webViewWrapper.getSettings().setAllowFileAccess(enabled);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean enabled) {
        webViewWrapper.getSettings().setAllowFileAccessFromFileURLs(enabled);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean enabled) {
        webViewWrapper.getSettings().setAllowUniversalAccessFromFileURLs(enabled);
    }

    @Override
    public void setAllowContentAccess(boolean enabled) {
        webViewWrapper.getSettings().setAllowContentAccess(enabled);
    }

    @Override
    public void setSupportZoom(boolean enabled) {
        webViewWrapper.getSettings().setSupportZoom(enabled);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        webViewWrapper.getSettings().setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        webViewWrapper.getSettings().setDisplayZoomControls(enabled);
    }

    @Override
    public void setUseWideViewPort(boolean enabled) {
        webViewWrapper.getSettings().setUseWideViewPort(enabled);
    }

    @Override
    public void setLoadWithOverviewMode(boolean enabled) {
        webViewWrapper.getSettings().setLoadWithOverviewMode(enabled);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setOffscreenPreRaster(boolean enabled) {
        webViewWrapper.getSettings().setOffscreenPreRaster(enabled);
    }

    @Override
    public void setLayerType(int layerType) {
        webView.setLayerType(layerType, null);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour is set on both the wrapper and the inner WebView, since they are separate
        // views.
        webViewWrapper.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webViewWrapper.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        // The wrapper may not expose this method, so it is looked up reflectively.
        try {
            webViewWrapper.getClass()
                    .getMethod("removeJavascriptInterface", String.class)
                    .invoke(webViewWrapper, name);
        } catch (Throwable e) {
            // Any failure is logged and swallowed, whether the method is missing or throws, so
            // callers never get an exception from this call.
            AppLogger.error("GraphRender", "UcRenderWebView", "removeJavascriptInterface unsupported, err=" + e);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseURL, String data, String mimeType, String encoding) {
        // The trailing null fills the history URL parameter of loadDataWithBaseURL.
        webViewWrapper.loadDataWithBaseURL(baseURL, data, mimeType, encoding, null);
    }

    @Override
    public void stopLoading() {
        webViewWrapper.stopLoading();
    }

    @Override
    public void postVisualStateCallback(long requestId, final Runnable callback) {
        // The request id passed to onComplete is ignored and the Runnable is run as is. The
        // callback must not be null, since it is run without a check.
        webView.postVisualStateCallback(requestId, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                callback.run();
            }
        });
    }

    @Override
    public void onPause() {
        if (destroyed) {
            return;
        }
        runtimeEntry.handlePause();
    }

    @Override
    public void onResume() {
        if (destroyed) {
            return;
        }
        runtimeEntry.handleResume();
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        runtimeEntry.handleDestroy();
    }

    @Override
    public void setResourceInterceptor(final ResourceInterceptor interceptor) {
        webViewWrapper.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return interceptResource(interceptor, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null request or a request with no URL reaches the interceptor as a null url,
                // and shouldBlock decides what to do with it.
                String url = request == null || request.getUrl() == null ? null : request.getUrl().toString();
                return interceptResource(interceptor, url);
            }

            // Navigation away from the rendered content is never followed.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                AppLogger.error("GraphRender", "UcRenderWebView", "uc render process gone");
                // The view cannot be used again once its render process is gone.
                destroy();
                // Returning true reports the render process loss as handled, which under the
                // WebView contract keeps the host app from being terminated.
                return true;
            }
        });
    }

    /**
     * Shared by both intercept overloads and passes straight through to createBlockedResponse.
     */
    public static WebResourceResponse interceptResource(ResourceInterceptor interceptor, String url) {
        return createBlockedResponse(interceptor, url);
    }

    // Returns an empty response for blocked URLs, or null to let the request through.
    public static WebResourceResponse createBlockedResponse(ResourceInterceptor interceptor, String url) {
        // A null interceptor blocks nothing. For example, if shouldBlock returns true for an image
        // URL, the page gets a text/plain, UTF-8 response with zero bytes instead of the image. If
        // it returns false, the null result lets the web view load the resource normally.
        if (interceptor != null && interceptor.shouldBlock(url)) {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }
}
