/*
 * Stand-in for the resource response of the browser-core library (outside code, not served by any
 * registry): a body with its MIME type and encoding, turned into the system's response where the
 * page runs on the system core.
 */
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    /** The same response for the system web view. */
    public android.webkit.WebResourceResponse toSystemResponse() {
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
