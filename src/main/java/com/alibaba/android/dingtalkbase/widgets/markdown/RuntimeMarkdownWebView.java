package com.alibaba.android.dingtalkbase.widgets.markdown;

import android.content.Context;
import android.view.View;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

/**
 * A web view for rich-text pages (markdown, HTML previews) on the runtime's web view wrapper.
 * Interactive views can be scrolled and zoomed by touch; others stay fixed.
 */
public class RuntimeMarkdownWebView {

    private final WebViewWrapper wrapper;

    public RuntimeMarkdownWebView(Context context, boolean interactive) {
        wrapper = new WebViewWrapper(context);
        wrapper.getCoreView().setOverScrollMode(interactive ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
        if (!interactive) {
            wrapper.getCoreView().setOnTouchListener((v, event) -> true);
        }
    }

    /** The view to put on screen: the runtime's wrapper. */
    public View getView() {
        return wrapper;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        wrapper.getCoreView().getSettings().setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        wrapper.getCoreView().getSettings().setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean enabled) {
        wrapper.getCoreView().getSettings().setAllowFileAccess(enabled);
    }

    public void setAllowFileAccessFromFileURLs(boolean enabled) {
        wrapper.getCoreView().getSettings().setAllowFileAccessFromFileURLs(enabled);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean enabled) {
        wrapper.getCoreView().getSettings().setAllowUniversalAccessFromFileURLs(enabled);
    }

    public void setVerticalScrollBarEnabled(boolean enabled) {
        wrapper.getCoreView().setVerticalScrollBarEnabled(enabled);
    }

    public void setHorizontalScrollBarEnabled(boolean enabled) {
        wrapper.getCoreView().setHorizontalScrollBarEnabled(enabled);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        wrapper.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        wrapper.stopLoading();
    }

    public void destroy() {
        wrapper.destroy();
    }

    /** Pauses the page (timers, media). */
    public void onPause() {
        wrapper.onPause();
    }

    /** Resumes a paused page. */
    public void onResume() {
        wrapper.onResume();
    }
}
