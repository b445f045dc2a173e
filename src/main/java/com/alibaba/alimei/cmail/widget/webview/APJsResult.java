package com.alibaba.alimei.cmail.widget.webview;

/**
 * The answer to a page's JavaScript dialog (alert, confirm, before-unload): confirmed or cancelled.
 */
public interface APJsResult {
    void confirm();

    void cancel();
}
