package com.alibaba.alimei.cmail.widget.webview

import android.net.Uri

/**
 * A resource request of the mail web view, whatever browser core loads the page.
 */
interface APWebResourceRequest {
    /** The request method: GET, POST, ... */
    val method: String?

    val requestHeaders: Map<String, String>?

    /** The url to load. */
    val url: Uri?

    /** The request comes from a user gesture. */
    fun hasGesture(): Boolean

    /** The request loads the page itself rather than an embedded frame. */
    fun isForMainFrame(): Boolean
}
