/*
 * Stand-in for the vendor web view of the browser-core library (outside code, not served by
 * any registry). It hands everything on to android.webkit.WebView, so the page runs on the
 * system core; the nested types callers name (HitTestResult, VisualStateCallback) are the
 * system ones.
 */
package com.uc.webview.export;

import android.content.Context;
import android.util.AttributeSet;

import com.uc.webview.export.extension.UCExtension;

public class WebView extends android.webkit.WebView {
    /** Core type of the system web view; the vendor core would report 3. */
    private static final int CORE_TYPE_SYSTEM = 2;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The core that renders pages: always the system one here. */
    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    /** The vendor core's extension; the system core has none, so this is null. */
    public UCExtension getUCExtension() {
        return null;
    }
}
