package com.alibaba.alimei.cmail.widget.webview;

import android.graphics.Bitmap;

/**
 * One page of the mail web view's history, whatever browser core keeps it.
 */
public interface APWebHistoryItem {
    String getUrl();

    String getOriginalUrl();

    String getTitle();

    Bitmap getFavicon();
}
