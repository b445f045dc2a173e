/*
 * Stand-in for the browser-core library's web view extension (outside code, not served by any
 * registry). Only the vendor core has one; com.uc.webview.export.WebView here runs on the system
 * core and hands out none, so callers take their system-core path.
 */
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.graphics.Rect;

public abstract class UCExtension {
    /** Draws the area src of the current page into the area dst of bitmap. */
    public abstract void getCurrentPageSnapshot(Rect src, Rect dst, Bitmap bitmap, boolean sync, int quality);
}
