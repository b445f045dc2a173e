/*
 * Stand-in for the resource request of the browser-core library (outside code, not served by any
 * registry): the same members as the system's android.webkit.WebResourceRequest.
 */
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
