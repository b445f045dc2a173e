/*
 * Stand-in for the permission request of the browser-core library (outside code, not served by
 * any registry): the same members as the system's android.webkit.PermissionRequest.
 */
package com.uc.webview.export;

import android.net.Uri;

public abstract class PermissionRequest {
    public abstract Uri getOrigin();

    public abstract String[] getResources();

    public abstract void grant(String[] resources);

    public abstract void deny();
}
