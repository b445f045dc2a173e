/*
 * Implements RenderEngine on top of an IRenderWebView from RenderWebViewFactory, so the same code
 * runs on either kernel. The constructor creates and configures the view: script and DOM storage
 * on, all file and content access flags off, requests filtered through UrlBlockPolicy, a white
 * background, a software layer and no scroll bars. Callers then attach a JsBridge with setBridge,
 * load HTML with load, and may switch layout with setDesktopMode. destroy unregisters the bridge
 * before destroying the view.
 */
package com.alibaba.android.dingtalkbase.widgets.graphrender.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.UrlBlockPolicy;

/**
 * 基于 [IRenderWebView] 的渲染引擎实现.
 */
public final class WebViewRenderEngine implements RenderEngine {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Created once in the constructor and never replaced. Every engine call forwards to it.
     */
    public final IRenderWebView renderWebView;

    /**
     * @param context 上下文
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WebViewRenderEngine(@NonNull Context context) {
        renderWebView = RenderWebViewFactory.createRenderWebView(context);
        // Script must be on for the page to run and to reach GraphBridge. DOM storage gives page
        // script access to web storage.
        renderWebView.setJavaScriptEnabled(true);
        renderWebView.setDomStorageEnabled(true);
        // All four access flags are false, so loaded pages cannot read local files or content
        // providers, including through file URLs.
        renderWebView.setAllowFileAccess(false);
        renderWebView.setAllowContentAccess(false);
        renderWebView.setAllowFileAccessFromFileURLs(false);
        renderWebView.setAllowUniversalAccessFromFileURLs(false);
        // Every resource request is checked against UrlBlockPolicy, and the wrapper answers a
        // matching URL with an empty response instead of fetching it.
        renderWebView.setResourceInterceptor(new IRenderWebView.ResourceInterceptor() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean shouldBlock(@Nullable String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1021567542")) {
                    return (Boolean) surgeon.surgeon$dispatch("-1021567542", new Object[]{this, url});
                }
                return UrlBlockPolicy.isBlocked(url);
            }
        });
        renderWebView.setBackgroundColor(Color.WHITE);
        // Starts in the same layer state that setDesktopMode(false) sets. That call additionally
        // changes zoom and pre-raster.
        renderWebView.setLayerType(View.LAYER_TYPE_SOFTWARE);
        renderWebView.setHorizontalScrollBarEnabled(false);
        renderWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1409928753")) {
            surgeon.surgeon$dispatch("-1409928753", new Object[]{this});
            return;
        }
        // The bridge is removed under the name used in setBridge, before destroy. If one name
        // changes, the other must change too.
        renderWebView.removeJavascriptInterface("GraphBridge");
        renderWebView.destroy();
    }

    /**
     * 切换 WebView 的视口模式.
     *
     * <ul>
     *   <li>启用：默认图层 + wideViewport + 缩放 + 滚动条，关闭 OffscreenPreRaster</li>
     *   <li>关闭：软件层 + 缩放/滚动禁用 + OffscreenPreRaster 预栅格化</li>
     * </ul>
     *
     * @param desktopMode 是否启用视口模式
     */
    public void setDesktopMode(boolean desktopMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-564164634")) {
            surgeon.surgeon$dispatch("-564164634", new Object[]{this, desktopMode});
            return;
        }
        // With true: no layer, wide viewport with overview, zoom without on-screen controls,
        // scroll bars shown, pre-raster off. With false: software layer, no zoom or scroll bars,
        // pre-raster on where the wrapper supports it.
        renderWebView.setLayerType(desktopMode ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_SOFTWARE);
        renderWebView.setUseWideViewPort(desktopMode);
        renderWebView.setLoadWithOverviewMode(desktopMode);
        renderWebView.setSupportZoom(desktopMode);
        renderWebView.setBuiltInZoomControls(desktopMode);
        // The zoom buttons stay hidden in both modes.
        renderWebView.setDisplayZoomControls(false);
        renderWebView.setOffscreenPreRaster(!desktopMode);
        renderWebView.setHorizontalScrollBarEnabled(desktopMode);
        renderWebView.setVerticalScrollBarEnabled(desktopMode);
    }

    public void stop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1594144799")) {
            surgeon.surgeon$dispatch("-1594144799", new Object[]{this});
            return;
        }
        renderWebView.stopLoading();
    }

    public void pause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1173634386")) {
            surgeon.surgeon$dispatch("1173634386", new Object[]{this});
            return;
        }
        renderWebView.onPause();
    }

    public void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-624253195")) {
            surgeon.surgeon$dispatch("-624253195", new Object[]{this});
            return;
        }
        renderWebView.onResume();
    }

    public void scheduleVisualState(long requestId, @NonNull Runnable callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1490724015")) {
            surgeon.surgeon$dispatch("1490724015", new Object[]{this, requestId, callback});
            return;
        }
        // requestId is handed through unchanged. The callback runs either on the visual-state
        // signal or, on the system kernel below API 23, after a fixed delay.
        renderWebView.postVisualStateCallback(requestId, callback);
    }

    @NonNull
    @Override
    public View getContentView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1360904741")) {
            return (View) surgeon.surgeon$dispatch("-1360904741", new Object[]{this});
        }
        return renderWebView.getContentView();
    }

    @NonNull
    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-200704048")) {
            return (View) surgeon.surgeon$dispatch("-200704048", new Object[]{this});
        }
        return renderWebView.getView();
    }

    @Override
    public void load(@NonNull String html, @Nullable String baseUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1993306033")) {
            surgeon.surgeon$dispatch("-1993306033", new Object[]{this, html, baseUrl});
            return;
        }
        String url = baseUrl;
        if (url == null) {
            // With no base URL the app's asset folder serves as the page origin, so relative paths
            // in the HTML resolve against it.
            url = "file:///android_asset/";
        }
        // The content is always loaded as UTF-8 HTML from the string, never fetched from a URL.
        renderWebView.loadDataWithBaseURL(url, html, "text/html", "UTF-8");
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void setBridge(@NonNull JsBridge bridge) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1241436492")) {
            surgeon.surgeon$dispatch("1241436492", new Object[]{this, bridge});
            return;
        }
        // Registered as GraphBridge, the name page script uses to reach JsBridge. It should be
        // called before load, because the object is visible only to pages loaded after it is
        // added.
        renderWebView.addJavascriptInterface(bridge, "GraphBridge");
    }
}
