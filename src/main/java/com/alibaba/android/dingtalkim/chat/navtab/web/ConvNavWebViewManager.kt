package com.alibaba.android.dingtalkim.chat.navtab.web

import android.webkit.WebView

/**
 * Keeps the web views of a conversation's web tabs, by tab url, and destroys them on release.
 */
class ConvNavWebViewManager {
    private val webViews = LinkedHashMap<String, WebView>()

    fun put(url: String, webView: WebView) {
        webViews.put(url, webView)?.takeIf { it !== webView }?.destroy()
    }

    fun get(url: String): WebView? = webViews[url]

    fun release() {
        val views = webViews.values.toList()
        webViews.clear()
        for (view in views) {
            view.stopLoading()
            view.destroy()
        }
    }
}
