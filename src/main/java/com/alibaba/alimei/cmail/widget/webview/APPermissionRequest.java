package com.alibaba.alimei.cmail.widget.webview;

import android.net.Uri;

/**
 * A page's request for device resources (camera, microphone, ...) in the mail web view, whatever
 * browser core shows the page: grant some or deny all.
 */
public interface APPermissionRequest {
    Uri getOrigin();

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
