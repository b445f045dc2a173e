/*
 * Adapts the platform android.webkit.WebView to IRenderWebView, so the engine can drive it the
 * same way as the UC wrapper. Each method forwards to the single webView field, mostly to its
 * WebSettings, after the surgeon gate. setResourceInterceptor installs a WebViewClient that routes
 * every resource request through the interceptor, answers blocked URLs with an empty body, and
 * refuses all in-page navigation. postVisualStateCallback uses the platform visual-state callback
 * on API 23 and up, and a fixed 80 ms delay below that.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayInputStream;

/**
 * 系统 WebView 实现.
 */
public final class SystemRenderWebView implements IRenderWebView {
    /**
     * Static hook consulted by every method here. When the hook is supported, it replaces the
     * method body for that call.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The only WebView this wrapper owns. getContentView and getView both return it.
     */
    public final WebView webView;

    public SystemRenderWebView(@NonNull Context context) {
        // Built on the application context rather than the one passed in, so the WebView is not
        // tied to the caller's context. A plain WebChromeClient is attached.
        webView = new WebView(context.getApplicationContext());
        webView.setWebChromeClient(new WebChromeClient());
    }

    @NonNull
    @Override
    public View getContentView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-778365384")) {
            return (View) surgeon.surgeon$dispatch("-778365384", new Object[]{this});
        }
        // For the system kernel the content view and the outer view are the same object.
        return webView;
    }

    @NonNull
    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1593268717")) {
            return (View) surgeon.surgeon$dispatch("-1593268717", new Object[]{this});
        }
        return webView;
    }

    @Override
    public void loadDataWithBaseURL(@NonNull String baseUrl, @NonNull String data,
                                    @Nullable String mimeType, @Nullable String encoding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "351412300")) {
            surgeon.surgeon$dispatch("351412300", new Object[]{this, baseUrl, data, mimeType, encoding});
            return;
        }
        // The fifth argument, the history URL, is passed as null. mimeType and encoding may also
        // be null and are passed through as given.
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(@NonNull Object bridge, @NonNull String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1613858215")) {
            surgeon.surgeon$dispatch("-1613858215", new Object[]{this, bridge, name});
            return;
        }
        // Exposes every @JavascriptInterface method of bridge to page script as window.name. The
        // object is visible to pages loaded after this call.
        webView.addJavascriptInterface(bridge, name);
    }

    @Override
    public void removeJavascriptInterface(@NonNull String name) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "677860846")) {
            surgeon.surgeon$dispatch("677860846", new Object[]{this, name});
            return;
        }
        // Takes away the script-visible object that was added under the same name.
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void stopLoading() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "883439730")) {
            surgeon.surgeon$dispatch("883439730", new Object[]{this});
            return;
        }
        // Stops only the load in progress. The view and its registered interfaces stay as they
        // are.
        webView.stopLoading();
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-693993899")) {
            surgeon.surgeon$dispatch("-693993899", new Object[]{this});
            return;
        }
        webView.onPause();
    }

    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1608812114")) {
            surgeon.surgeon$dispatch("1608812114", new Object[]{this});
            return;
        }
        webView.onResume();
    }

    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1017410258")) {
            surgeon.surgeon$dispatch("1017410258", new Object[]{this});
            return;
        }
        // After this call the webView field still refers to the destroyed view, and no further
        // methods may be called on this wrapper.
        webView.destroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setJavaScriptEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-965475576")) {
            surgeon.surgeon$dispatch("-965475576", new Object[]{this, enabled});
            return;
        }
        // This setter and the ones that follow write straight to the view's WebSettings and keep
        // no copy of the value here.
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    @Override
    public void setDomStorageEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1049229884")) {
            surgeon.surgeon$dispatch("1049229884", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setDomStorageEnabled(enabled);
    }

    @Override
    public void setAllowFileAccess(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "248950525")) {
            surgeon.surgeon$dispatch("248950525", new Object[]{this, enabled});
            return;
        }
        // File and content access follow the caller's value. WebViewRenderEngine passes false for
        // all four access flags.
        webView.getSettings().setAllowFileAccess(enabled);
    }

    @Override
    public void setAllowContentAccess(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2133757694")) {
            surgeon.surgeon$dispatch("2133757694", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setAllowContentAccess(enabled);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30088039")) {
            surgeon.surgeon$dispatch("30088039", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setAllowFileAccessFromFileURLs(enabled);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1264813638")) {
            surgeon.surgeon$dispatch("-1264813638", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setAllowUniversalAccessFromFileURLs(enabled);
    }

    @Override
    public void setBackgroundColor(int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2110525992")) {
            surgeon.surgeon$dispatch("-2110525992", new Object[]{this, color});
            return;
        }
        // Sets the view's own background, which shows wherever the page draws nothing.
        webView.setBackgroundColor(color);
    }

    @Override
    public void setLayerType(int layerType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2031126510")) {
            surgeon.surgeon$dispatch("2031126510", new Object[]{this, layerType});
            return;
        }
        // A null Paint gives the layer default settings.
        webView.setLayerType(layerType, null);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-534843735")) {
            surgeon.surgeon$dispatch("-534843735", new Object[]{this, enabled});
            return;
        }
        webView.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1679109189")) {
            surgeon.surgeon$dispatch("-1679109189", new Object[]{this, enabled});
            return;
        }
        webView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setUseWideViewPort(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-312492748")) {
            surgeon.surgeon$dispatch("-312492748", new Object[]{this, enabled});
            return;
        }
        // Used together with setLoadWithOverviewMode from setDesktopMode, so both flags change
        // together.
        webView.getSettings().setUseWideViewPort(enabled);
    }

    @Override
    public void setLoadWithOverviewMode(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1982978930")) {
            surgeon.surgeon$dispatch("1982978930", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setLoadWithOverviewMode(enabled);
    }

    @Override
    public void setSupportZoom(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "516375318")) {
            surgeon.surgeon$dispatch("516375318", new Object[]{this, enabled});
            return;
        }
        // This only allows zooming. Gestures and on-screen controls come from
        // setBuiltInZoomControls and setDisplayZoomControls.
        webView.getSettings().setSupportZoom(enabled);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-20132768")) {
            surgeon.surgeon$dispatch("-20132768", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setBuiltInZoomControls(enabled);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-653074721")) {
            surgeon.surgeon$dispatch("-653074721", new Object[]{this, enabled});
            return;
        }
        webView.getSettings().setDisplayZoomControls(enabled);
    }

    @Override
    public void setOffscreenPreRaster(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-326366801")) {
            surgeon.surgeon$dispatch("-326366801", new Object[]{this, enabled});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setOffscreenPreRaster exists only from API 23. On older releases the call is skipped
            // and the flag has no effect.
            webView.getSettings().setOffscreenPreRaster(enabled);
        }
    }

    @Override
    public void setResourceInterceptor(@Nullable ResourceInterceptor interceptor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-127588420")) {
            surgeon.surgeon$dispatch("-127588420", new Object[]{this, interceptor});
            return;
        }
        // Each call replaces any previous WebViewClient. A null interceptor still installs the
        // client, which then blocks nothing but still refuses navigation.
        webView.setWebViewClient(new WebViewClient() {
            private static transient ISurgeon $surgeonFlag;

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1017761457")) {
                    return (WebResourceResponse) innerSurgeon.surgeon$dispatch("1017761457", new Object[]{this, view, url});
                }
                // String-URL callback used by platform releases before the request-object variant.
                // Both variants end in interceptResource.
                return interceptResource(interceptor, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-256465316")) {
                    return (WebResourceResponse) innerSurgeon.surgeon$dispatch("-256465316",
                            new Object[]{this, view, request});
                }
                // A null request, or a request with no URL, is passed on as a null URL, and
                // shouldBlock then decides what to do with it.
                String url = request == null || request.getUrl() == null ? null : request.getUrl().toString();
                return interceptResource(interceptor, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-1859052349")) {
                    return (Boolean) innerSurgeon.surgeon$dispatch("-1859052349", new Object[]{this, view, request});
                }
                // Returning true tells the WebView not to load the target, so link clicks and page
                // redirects are not followed.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1746444278")) {
                    return (Boolean) innerSurgeon.surgeon$dispatch("1746444278", new Object[]{this, view, url});
                }
                // String-URL variant for older releases. It gives the same answer.
                return true;
            }
        });
    }

    @Nullable
    public static WebResourceResponse interceptResource(@Nullable ResourceInterceptor interceptor, @Nullable String url) {
        // Has no surgeon gate of its own. The gate in buildBlockedResponse covers both methods.
        return buildBlockedResponse(interceptor, url);
    }

    @Nullable
    public static WebResourceResponse buildBlockedResponse(@Nullable ResourceInterceptor interceptor, @Nullable String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2128802432")) {
            return (WebResourceResponse) surgeon.surgeon$dispatch("-2128802432", new Object[]{interceptor, url});
        }
        // A non-null response takes the place of the network load, so a blocked URL gets a
        // zero-byte text/plain body. Returning null lets the WebView fetch the URL normally.
        if (interceptor != null && interceptor.shouldBlock(url)) {
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return null;
    }

    @Override
    public void postVisualStateCallback(long requestId, @NonNull Runnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1521015180")) {
            surgeon.surgeon$dispatch("1521015180", new Object[]{this, requestId, callback});
            return;
        }
        // From API 23 the callback runs once the WebView has drawn content that reflects the state
        // from before this request. requestId is passed through and is not checked in onComplete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.postVisualStateCallback(requestId, new WebView.VisualStateCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onComplete(long l) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "296781644")) {
                        innerSurgeon.surgeon$dispatch("296781644", new Object[]{this, l});
                        return;
                    }
                    callback.run();
                }
            });
        } else {
            // Below API 23 there is no visual-state signal, so the callback is just posted 80 ms
            // later on the view's handler and requestId is ignored.
            webView.postDelayed(callback, 80);
        }
    }
}
