/*
 * A FrameLayout holding one system WebView that fills it, exposed through APWebView so mail code
 * need not depend on the browser core. Callers reach the page view directly through getWebView, or
 * through the wrapper's settings and JavaScript interface methods. Settings go through the nested
 * SystemWebSettings, which forwards each APWebSettings call to this WebView's WebSettings. It
 * converts the text size enum to a zoom percent and the layout enum by its name.
 */
package com.alibaba.alimei.cmail.widget.mail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.alimei.cmail.widget.webview.APWebSettings;
import com.alibaba.alimei.cmail.widget.webview.APWebView;

/**
 * The web view that shows a mail's body, on the system browser core: it holds the page view and
 * passes settings and JavaScript interfaces on to it.
 */
public class TitleBarWebView extends FrameLayout implements APWebView {

    private final WebView webView;
    private final APWebSettings settings;

    public TitleBarWebView(Context context) {
        this(context, null);
    }

    public TitleBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Built once, after the WebView, so getSettings always returns the same adapter over that
        // WebView's settings.
        settings = new SystemWebSettings(webView.getSettings());
    }

    public WebView getWebView() {
        return webView;
    }

    public APWebSettings getSettings() {
        return settings;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // On API 17 and later, page scripts can call only the object's methods annotated
        // @JavascriptInterface.
        webView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        // The View constructor calls setOverScrollMode before webView is assigned, so it is null
        // on that first call; after that the mode applies to both the frame and the page.
        if (webView != null) {
            webView.setOverScrollMode(mode);
        }
    }

    /** The system core's settings behind the mail web view's settings. */
    private static final class SystemWebSettings implements APWebSettings {
        private final WebSettings settings;

        SystemWebSettings(WebSettings settings) {
            this.settings = settings;
        }

        @Override
        public void setSupportZoom(boolean support) {
            settings.setSupportZoom(support);
        }

        @Override
        public void setBuiltInZoomControls(boolean enabled) {
            settings.setBuiltInZoomControls(enabled);
        }

        @SuppressLint("SetJavaScriptEnabled")
        @Override
        public void setJavaScriptEnabled(boolean enabled) {
            settings.setJavaScriptEnabled(enabled);
        }

        @Override
        public void setTextSize(TextSize size) {
            // Text size becomes a text zoom percent: LARGER gives 150.
            settings.setTextZoom(zoomOf(size));
        }

        @Override
        public void setUseWideViewPort(boolean use) {
            settings.setUseWideViewPort(use);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setSavePassword(boolean save) {
            settings.setSavePassword(save);
        }

        @Override
        public void setLoadsImagesAutomatically(boolean load) {
            settings.setLoadsImagesAutomatically(load);
        }

        @Override
        public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
            // Converted by enum name, so each APWebSettings.LayoutAlgorithm constant needs a
            // WebSettings constant of the same name, or valueOf throws IllegalArgumentException.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
        }

        @Override
        public void setAllowFileAccess(boolean allow) {
            settings.setAllowFileAccess(allow);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setAllowFileAccessFromFileURLs(boolean allow) {
            settings.setAllowFileAccessFromFileURLs(allow);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void setAllowUniversalAccessFromFileURLs(boolean allow) {
            settings.setAllowUniversalAccessFromFileURLs(allow);
        }

        /**
         * NORMAL, and any value not listed, gives 100, the unscaled zoom; the others give 50, 75,
         * 150 and 200.
         */
        private static int zoomOf(TextSize size) {
            switch (size) {
                case SMALLEST:
                    return 50;
                case SMALLER:
                    return 75;
                case LARGER:
                    return 150;
                case LARGEST:
                    return 200;
                default:
                    return 100;
            }
        }
    }
}
